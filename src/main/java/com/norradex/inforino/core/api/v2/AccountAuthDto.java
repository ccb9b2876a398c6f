/*
 * Builds the body of an account authorization call through setters only, with no toString, so
 * whatever code serializes it decides how unset fields appear. The same object type serves both
 * steps: first the action and user, then the confirmation hash and the code the user typed.
 */
package com.norradex.inforino.core.api.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Authorization request: the user, then the SMS code with the phone hash the server gave.
 */
public class AccountAuthDto {
    private @Expose @SerializedName("action") String mAction;
    private @Expose @SerializedName("user") OrderUserDto mUserDto;
    /**
     * Expected to carry the phone hash that AccountDto returns when authorization is not yet
     * complete.
     */
    private @Expose @SerializedName("confirmation_hash") String mConfirmationHash;
    private @Expose @SerializedName("confirmation_code") String mConfirmationCode;

    public void setAction(String action) {
        mAction = action;
    }

    public void setUserDto(OrderUserDto userDto) {
        mUserDto = userDto;
    }

    public void setConfirmationHash(String confirmationHash) {
        mConfirmationHash = confirmationHash;
    }

    public void setConfirmationCode(String confirmationCode) {
        mConfirmationCode = confirmationCode;
    }
}
