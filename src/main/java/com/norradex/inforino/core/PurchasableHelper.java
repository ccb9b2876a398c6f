/*
 * Describes one cart line as a menu item, an optional variant and modifiers grouped by step
 * number, and works out the line's unit price and display title. Equality comes from a text key
 * built from the item id, the variant id and the sorted modifier ids, so equal lines can be merged
 * in hashed collections. The discounts are not part of the key.
 */
package com.norradex.inforino.core;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.norradex.inforino.core.database.MenuItem;
import com.norradex.inforino.core.database.MenuItemVariant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A cart line: a menu item, optionally with a variant or with modifiers chosen per step. The same
 * item, variant and modifiers are equal, so they make one line. A personal offer's present
 * (read by Gson) also carries a discount.
 */
public class PurchasableHelper {
    @SerializedName("item")
    private MenuItem mMenuItem;
    @SerializedName("variant")
    private MenuItemVariant mVariant;
    /**
     * The TreeMap keeps the steps in ascending step order, so the title and the key list them the
     * same way whatever order they were added in.
     */
    @SerializedName("modifiers")
    private TreeMap<Integer, List<MenuItem>> mModifiers = new TreeMap<>();
    @SerializedName("discount_percent")
    private float mDiscountPercent;
    @SerializedName("discount_fixed")
    private float mDiscountFixed;

    /**
     * Left for Gson, which fills the fields from a present's JSON.
     */
    private PurchasableHelper() {
    }

    private PurchasableHelper(MenuItem item, MenuItemVariant variant) {
        mMenuItem = item;
        mVariant = variant;
    }

    public static PurchasableHelper from(MenuItem item) {
        return new PurchasableHelper(item, null);
    }

    public static PurchasableHelper from(MenuItem item, MenuItemVariant variant) {
        return new PurchasableHelper(item, variant);
    }

    /**
     * The modifiers are copied, so later changes of the caller's map don't change this line.
     */
    public static PurchasableHelper from(MenuItem item, Map<Integer, List<MenuItem>> modifiers) {
        PurchasableHelper helper = new PurchasableHelper(item, null);
        for (Map.Entry<Integer, List<MenuItem>> step : modifiers.entrySet()) {
            // Empty steps are dropped, so an item with an empty step 2 equals the same item with
            // no step 2.
            if (!step.getValue().isEmpty()) helper.mModifiers.put(step.getKey(), new ArrayList<>(step.getValue()));
        }
        return helper;
    }

    public MenuItem getMenuItem() {
        return mMenuItem;
    }

    /**
     * Returns the live map, not a copy, so changing it changes equality and the hash code.
     */
    public Map<Integer, List<MenuItem>> getModifiers() {
        return mModifiers;
    }

    public Integer getPackageAmount() {
        return mMenuItem.getPackageAmount();
    }

    public float getDiscountPercent() {
        return mDiscountPercent;
    }

    public float getDiscountFixed() {
        return mDiscountFixed;
    }

    /**
     * Unit price: the variant's price, else the item's, plus the price of every modifier.
     */
    public float getPrice() {
        // A variant's price replaces the item's price, and a null item price counts as 0. An item
        // at 300 with modifiers at 50 and 70 gives 420; a modifier with a null price adds nothing.
        float price = mVariant != null ? mVariant.getPrice() : (mMenuItem.getPrice() == null ? 0 : mMenuItem.getPrice());
        for (List<MenuItem> step : mModifiers.values()) {
            for (MenuItem modifier : step) {
                if (modifier.getPrice() != null) price += modifier.getPrice();
            }
        }
        return price;
    }

    /**
     * E.g. "Пицца (30 см) + сыр, бекон".
     */
    public String getTitle() {
        StringBuilder title = new StringBuilder(mMenuItem.getTitle());
        if (mVariant != null && !TextUtils.isEmpty(mVariant.getTitle())) title.append(" (").append(mVariant.getTitle()).append(")");
        // The first modifier follows " + " and every later one follows ", ", also across steps.
        String separator = " + ";
        for (List<MenuItem> step : mModifiers.values()) {
            for (MenuItem modifier : step) {
                title.append(separator).append(modifier.getTitle());
                separator = ", ";
            }
        }
        return title.toString();
    }

    private String key() {
        // Example: item 5, no variant, and step 2 with modifiers 9 and 3 gives "5/null/2[3, 9]".
        StringBuilder key = new StringBuilder().append(mMenuItem == null ? null : mMenuItem.getId())
                .append('/').append(mVariant == null ? null : mVariant.getId());
        for (Map.Entry<Integer, List<MenuItem>> step : mModifiers.entrySet()) {
            List<Long> ids = new ArrayList<>();
            for (MenuItem modifier : step.getValue()) ids.add(modifier.getId());
            // Sorting means the order in which modifiers were picked within a step does not
            // matter.
            ids.sort(null);
            key.append('/').append(step.getKey()).append(ids);
        }
        return key.toString();
    }

    @Override
    public boolean equals(Object o) {
        // The key is rebuilt on every call, and two lines that differ only in their discount are
        // still equal.
        return o instanceof PurchasableHelper && key().equals(((PurchasableHelper) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
