/*
 * Title-only PlainFragment screen that is built either from a product id or from a whole Item.
 * Each factory fills only its own key, so a given instance holds ARG_ID or ARG_ITEM but never
 * both.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

import com.norradex.inforino.core.pravzhizn.Item;

public class PriceListApiProductFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";
    private static final String ARG_ITEM = "ARG_ITEM";

    /**
     * putLong unboxes productId, so a null productId throws NullPointerException.
     */
    public static PriceListApiProductFragment newInstance(Long productId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, productId);
        PriceListApiProductFragment fragment = new PriceListApiProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Item implements Serializable, which lets the whole object go into the bundle and survive
     * fragment recreation.
     */
    public static PriceListApiProductFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        PriceListApiProductFragment fragment = new PriceListApiProductFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
