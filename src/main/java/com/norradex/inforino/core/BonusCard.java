/*
 * Holds one bonus card as parsed by Gson from JSON, with @SerializedName mapping each snake_case
 * key onto a field and @Expose marking it for Gson setups that only handle exposed fields. Callers
 * read the public fields directly and the private ones only through getters.
 */
package com.norradex.inforino.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BonusCard {
    @SerializedName("history")
    @Expose
    public List<BonusCardHistory> History;

    @SerializedName("attached")
    @Expose
    public int AttachedDevices;

    @SerializedName("active")
    @Expose
    public boolean Active;

    @SerializedName("image")
    @Expose
    public String Image;

    @SerializedName("to_next")
    @Expose
    public float NextTier;

    /**
     * Boxed Long and Float stay null when the key is missing, unlike the primitive fields above,
     * which fall back to 0 or false.
     */
    @SerializedName("card_id")
    @Expose
    private Long mCardId;

    @SerializedName("identificator")
    @Expose
    private String mIdentificator;

    @SerializedName("balance")
    @Expose
    private Float mBalance;

    @SerializedName("title")
    @Expose
    private String mProgram;

    @SerializedName("confirmation")
    @Expose
    private String mConfirmHash;

    public Long getCardId() {
        return mCardId;
    }

    public String getIdentificator() {
        return mIdentificator;
    }

    public Float getBalance() {
        return mBalance;
    }

    public String getProgram() {
        return mProgram;
    }

    public String getConfirmHash() {
        return mConfirmHash;
    }
}
