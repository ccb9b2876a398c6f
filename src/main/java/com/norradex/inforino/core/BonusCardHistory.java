package com.norradex.inforino.core;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a bonus card's history: bonuses added (positive) or spent (negative).
 */
public class BonusCardHistory {
    @SerializedName("date")
    public String Date;

    @SerializedName("title")
    public String Title;

    @SerializedName("amount")
    public float Amount;
}
