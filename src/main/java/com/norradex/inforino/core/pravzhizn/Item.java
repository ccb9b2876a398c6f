package com.norradex.inforino.core.pravzhizn;

import java.io.Serializable;

/**
 * A product of the API price list, handed to PriceListApiProductFragment.
 */
public class Item implements Serializable {
}
