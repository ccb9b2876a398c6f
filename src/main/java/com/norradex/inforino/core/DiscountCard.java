/*
 * Holds the single in-memory discount-card state and derives the effective discount from it. That
 * state is the card number, the balance, an optional personal discount and the settings. update
 * and updateSettings both recompute through updateDiscount, so the result does not depend on which
 * of them runs last. A personal discount above zero overrides anything the settings say. The
 * getters that delegate to mSettings need updateSettings to have been called with a non-null
 * object first.
 */
package com.norradex.inforino.core;

import android.text.TextUtils;

import com.norradex.inforino.core.api.v2.ClientFields;
import com.norradex.inforino.core.api.v2.DiscountCardSettings;
import com.norradex.inforino.core.database.DiscountCardTier;

import java.util.List;

public class DiscountCard {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DiscountCard mInstance;
    private String mNumber;
    private DiscountCardSettings mSettings;
    private Float mPersonalDiscount;
    private Float mDiscount = 0f;
    private Float mCurrentBalance = 0f;
    private Float mNextTierDiscount = 0f;
    private Float mNextTierBalance = 0f;
    private String mDiscountTitle;

    private DiscountCard() {

    }

    public static DiscountCard getInstance() {
        if (mInstance == null) {
            mInstance = new DiscountCard();
        }
        return mInstance;
    }

    public boolean isActive() {
        return !TextUtils.isEmpty(mNumber);
    }

    public void update(String number, Float balance, Float personalDiscount) {
        update(number, balance, personalDiscount, null);
    }

    /**
     * Only the card number is persisted, under the contact preference "discount_card"; the
     * balance, the discount and the title live only in memory.
     */
    public void update(String number, float balance, Float personalDiscount, String discountTitle) {
        mNumber = number;
        PreferencesHelper.getContactPreferences().edit().putString("discount_card", number).apply();
        mCurrentBalance = balance;
        mPersonalDiscount = personalDiscount;
        mDiscountTitle = discountTitle;
        updateDiscount();
    }

    public String getNumber() {
        return mNumber;
    }

    public float getDiscount() {
        return mDiscount;
    }
    /**
     * These getters and the three below them dereference mSettings, so calling them before
     * updateSettings throws a NullPointerException.
     */
    public Integer getType() {
        return mSettings.getTypeId();
    }
    public String getTerms() {
        return mSettings.getTerms();
    }
    public ClientFields getClientFields() {
        return mSettings.getClientFields();
    }
    public boolean isPrivacyTermsEnabled() {
        return mSettings.getPrivacyTermsEnabled();
    }
    public String getPrivacyTerms() {
        return mSettings.getPrivacyTerms();
    }
    public String getDiscountTitle() {
        return mDiscountTitle;
    }
    public boolean hasPersonalDiscount() {
        return mPersonalDiscount != null && mPersonalDiscount > 0;
    }

    public void updateSettings(DiscountCardSettings settings) {
        this.mSettings = settings;
        updateDiscount();
    }

    public void updateDiscount() {
        if (mPersonalDiscount != null && mPersonalDiscount > 0) {
            mDiscount = mPersonalDiscount;
            return;
        }

        if (mSettings != null) {
            // type 2: discount depends on the tier reached by the current balance
            if (mSettings.getTypeId() == 2) {
                DiscountCardTier previousTier = null, tier = null;
                // The walk stops at the first tier whose From exceeds the balance, so it reads
                // tiers in loadAll order, ascending by From. Example: tiers 0 (3%), 100 (5%) and
                // 300 (10%) with a balance of 150 give a 5% discount, with 300 as the next tier,
                // 150 away.
                List<DiscountCardTier> tiers = Core.getInstance().getDaoSession().getDiscountCardTierDao().loadAll();
                for (DiscountCardTier currentTier : tiers) {
                    if (!(mCurrentBalance >= currentTier.getFrom())) {
                        tier = currentTier;
                        break;
                    }
                    previousTier = currentTier;
                }
                // If the balance is below the first tier's From, the first tier's discount is
                // still applied and the second tier is offered as the next one.
                if (previousTier == null && tiers.size() > 0) {
                    previousTier = tiers.get(0);
                    if (tiers.size() > 1) {
                        tier = tiers.get(1);
                    }
                }
                // An empty tier table leaves the discount and the next-tier values as the previous
                // computation set them.
                if (previousTier != null) {
                    mDiscount = previousTier.getDiscount();
                    if (tier != null) {
                        mNextTierBalance = tier.getFrom();
                        mNextTierDiscount = tier.getDiscount();
                    } else {
                        mNextTierBalance = 0f;
                        mNextTierDiscount = 0f;
                    }
                }
            } else {
                mDiscount = mSettings.getDiscount();
            }
        } else {
            // With no settings the discount drops to 0, but the next-tier values are not reset.
            mDiscount = 0f;
        }
    }

    public float getNextDiscount() {
        return mNextTierDiscount;
    }

    public float getBalanceToNextTier() {
        // When there is no next tier, mNextTierBalance is 0 and the result is the negated balance.
        // Example: a balance of 150 gives -150.
        return mNextTierBalance - mCurrentBalance;
    }
}
