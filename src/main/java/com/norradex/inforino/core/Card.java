package com.norradex.inforino.core;

import com.google.gson.annotations.SerializedName;

/**
 * A card of the user, one per type, kept as JSON in the contact preferences ("card_&lt;type&gt;").
 */
public class Card {
    @SerializedName("type_id")
    private int mTypeId;

    @SerializedName("card_id")
    private long mCardId;

    @SerializedName("number")
    private String mNumber;

    public Card(int typeId, long cardId, String number) {
        mTypeId = typeId;
        mCardId = cardId;
        mNumber = number;
    }

    /**
     * Null when the user has no card of that type.
     */
    public static Card getInstance(int typeId) {
        String json = PreferencesHelper.getContactPreferences().getString("card_" + typeId, null);
        return json == null ? null : Core.getInstance().getGson().fromJson(json, Card.class);
    }

    public void save() {
        PreferencesHelper.getContactPreferences().edit().putString("card_" + mTypeId, Core.getInstance().getGson().toJson(this)).apply();
    }

    public long getCardId() {
        return mCardId;
    }

    /**
     * How a personal field (by its key in the card settings) is asked for.
     */
    public static class MoreUserInfo {
        @SerializedName("title")
        public String Title;

        @SerializedName("show")
        public boolean Show;

        @SerializedName("required")
        public boolean Required;
    }
}
