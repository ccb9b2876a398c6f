/*
 * Holds the customer's contact fields, set one by one, and is nested as "user" in orders, event
 * enrolments and authorization requests. Every field is an object type, so any field left unset
 * stays null.
 */
package com.norradex.inforino.core.api.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Customer contacts sent with orders, enrolments and account authorization.
 */
public class OrderUserDto {
    private @Expose @SerializedName("phone") String mPhone;
    private @Expose @SerializedName("name") String mName;
    private @Expose @SerializedName("email") String mEmail;
    private @Expose @SerializedName("birthday") Date mBirthday;
    /**
     * Boxed so that "no gender given" can be told apart from any numeric gender code.
     */
    private @Expose @SerializedName("gender") Integer mGender;

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setBirthday(Date birthday) {
        mBirthday = birthday;
    }

    public void setGender(Integer gender) {
        mGender = gender;
    }
}
