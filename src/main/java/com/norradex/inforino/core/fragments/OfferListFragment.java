/*
 * Screen with no factory that shows the route title via PlainFragment.
 */
package com.norradex.inforino.core.fragments;

public class OfferListFragment extends PlainFragment {
}
