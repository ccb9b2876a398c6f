package com.norradex.inforino.core.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every server answer: a success flag, an error text and the payload.
 */
public class ApiResponse<T> {

    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    @Expose
    @SerializedName("success")
    private boolean mSuccess;

    @Expose
    @SerializedName("error")
    private String mError;

    @Expose
    @SerializedName("payload")
    private JsonElement mPayload;

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getError() {
        return mError;
    }

    public <P> P getPayload(Class<P> payloadClass) {
        return mPayload == null || mPayload.isJsonNull() ? null : GSON.fromJson(mPayload, payloadClass);
    }
}
