/*
 * Is read-only and filled from the authorize response; it has no setters. Callers branch on
 * isAuthorized: when false, getPhoneHash supplies the value to send back with the SMS code in
 * AccountAuthDto.
 */
package com.norradex.inforino.core.api.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Account answered by authorize; not authorized means an SMS code for the phone hash is needed.
 */
public class AccountDto {
    /**
     * Stays false if the response omits the key, and that case is treated the same as an
     * unauthorized account.
     */
    private @Expose @SerializedName("authorized") boolean mAuthorized;
    /**
     * Primitive, so it reads false when absent; only a true value from the server marks a new
     * account.
     */
    private @Expose @SerializedName("new_account") boolean mNewAccount;
    private @Expose @SerializedName("phone_hash") String mPhoneHash;
    private @Expose @SerializedName("account_uid") String mAccountUid;
    private @Expose @SerializedName("name") String mName;
    private @Expose @SerializedName("phone") String mPhone;
    private @Expose @SerializedName("email") String mEmail;
    private @Expose @SerializedName("birthday") Date mBirthday;
    /**
     * Boxed, so null means the server sent no gender, which differs from any numeric value.
     */
    private @Expose @SerializedName("gender") Integer mGender;
    private @Expose @SerializedName("additional") String mAdditional;

    public boolean isAuthorized() {
        return mAuthorized;
    }

    public boolean isNewAccount() {
        return mNewAccount;
    }

    public String getPhoneHash() {
        return mPhoneHash;
    }

    public String getAccountUid() {
        return mAccountUid;
    }

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getEmail() {
        return mEmail;
    }

    public Date getBirthday() {
        return mBirthday;
    }

    public Integer getGender() {
        return mGender;
    }

    public String getAdditional() {
        return mAdditional;
    }
}
