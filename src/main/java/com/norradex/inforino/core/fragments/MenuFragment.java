/*
 * Title-only PlainFragment screen with three factories: one with no arguments, one with category
 * and type ids, and one that adds an item id. Each factory sets a new arguments bundle on a new
 * instance.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class MenuFragment extends PlainFragment {
    private static final String ARG_CATEGORY_ID = "ARG_CATEGORY_ID";
    private static final String ARG_TYPE_ID = "ARG_TYPE_ID";
    private static final String ARG_ITEM_ID = "ARG_ITEM_ID";

    /**
     * No arguments bundle is set, so getArguments() on this instance returns null.
     */
    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    public static MenuFragment newInstance(long categoryId, long typeId) {
        Bundle args = new Bundle();
        args.putLong(ARG_CATEGORY_ID, categoryId);
        args.putLong(ARG_TYPE_ID, typeId);
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * putLong unboxes itemId, so a null itemId throws NullPointerException before any fragment is
     * made.
     */
    public static MenuFragment newInstance(long categoryId, long typeId, Long itemId) {
        Bundle args = new Bundle();
        args.putLong(ARG_CATEGORY_ID, categoryId);
        args.putLong(ARG_TYPE_ID, typeId);
        args.putLong(ARG_ITEM_ID, itemId);
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
