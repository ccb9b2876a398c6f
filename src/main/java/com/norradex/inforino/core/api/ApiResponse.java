/*
 * Parses the common answer shape and lets the caller choose the payload type afterwards.
 */
package com.norradex.inforino.core.api;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norradex.inforino.core.Core;

/**
 * Envelope of every server answer: a success flag, an error text and the payload.
 */
public class ApiResponse<T> {

    @Expose
    @SerializedName("success")
    private boolean mSuccess;

    @Expose
    @SerializedName("error")
    private String mError;

    /**
     * The payload is kept as raw JSON, so one envelope type fits every call.
     */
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
        // A missing or JSON-null payload gives null; otherwise Core's Gson converts it to the
        // given class.
        return mPayload == null || mPayload.isJsonNull() ? null : Core.getInstance().getGson().fromJson(mPayload, payloadClass);
    }
}
