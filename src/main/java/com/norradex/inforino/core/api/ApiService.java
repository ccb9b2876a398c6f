/*
 * Declares the Retrofit HTTP calls to the app's server. Every call takes the app id and the API
 * version as path parts, and most also send the device and udid as query parameters. Each answer
 * is wrapped in ApiResponse; where the type is raw, the payload is read afterwards with
 * getPayload.
 */
package com.norradex.inforino.core.api;

import com.google.gson.JsonObject;
import com.norradex.inforino.core.api.dto.ApplicationStyle;
import com.norradex.inforino.core.api.dto.PrivacySettingsDto;
import com.norradex.inforino.core.api.v2.AccountAuthDto;
import com.norradex.inforino.core.api.v2.EventEnrollDto;
import com.norradex.inforino.core.api.v2.MenuPositionsDto;
import com.norradex.inforino.core.api.v2.OrderDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit calls of the app's back end. The version number goes into the path.
 */
public interface ApiService {

    /**
     * With version 2 and app id 15, the path becomes "v2/apps/15/settings", relative to Retrofit's
     * base URL.
     */
    @GET("v{version}/apps/{apps_id}/settings")
    Call<ApiResponse<ApplicationStyle>> getApplicationStyle(@Path("apps_id") long appsId, @Path("version") int version,
            @Query("device") String device, @Query("udid") String udid);

    @GET("v{version}/apps/{apps_id}/data")
    Call<ApiResponse<JsonObject>> getData(@Path("apps_id") long appsId, @Path("version") int version,
            @Query("device") String device, @Query("udid") String udid);

    /**
     * Raw ApiResponse: the payload type is not fixed here, so callers read the payload with
     * getPayload.
     */
    @POST("v{version}/apps/{apps_id}/events/enroll")
    Call<ApiResponse> enrollEvent(@Path("apps_id") long appsId, @Path("version") int version,
            @Query("device") String device, @Query("udid") String udid, @Body EventEnrollDto enroll);

    /**
     * The referral code travels as a query parameter, not in a body.
     */
    @POST("v{version}/apps/{apps_id}/referrer")
    Call<ApiResponse> tryReferrer(@Path("apps_id") long appsId, @Path("version") int version,
            @Query("device") String device, @Query("udid") String udid, @Query("code") String code);

    @POST("v{version}/apps/{apps_id}/account/authorize")
    Call<ApiResponse> authorize(@Path("apps_id") long appsId, @Path("version") int version,
            @Query("device") String device, @Query("udid") String udid, @Body AccountAuthDto auth);

    @GET("v{version}/apps/{apps_id}/discount_card")
    Call<ApiResponse> checkDiscountCard(@Path("apps_id") long appsId, @Path("version") int version,
            @Query("additional") String additional, @Query("device") String device, @Query("udid") String udid);

    /**
     * Unlike most calls, this one sends no device or udid; the city, street and house go as query
     * parameters.
     */
    @GET("v{version}/apps/{apps_id}/geocode")
    Call<ApiResponse> geocode(@Path("apps_id") long appsId, @Path("version") int version,
            @Query("city") String city, @Query("street") String street, @Query("house") String house);

    /**
     * Both ids are boxed Long values, so null is allowed, and Retrofit leaves a null query
     * parameter out of the URL.
     */
    @GET("v{version}/apps/{apps_id}/menu/positions")
    Call<ApiResponse<MenuPositionsDto>> getMenuPositions(@Path("apps_id") long appsId, @Path("version") int version,
            @Query("category_id") Long categoryId, @Query("menu_type_id") Long menuTypeId);

    @POST("v{version}/apps/{apps_id}/orders")
    Call<ApiResponse> sendOrder(@Path("apps_id") long appsId, @Path("version") int version,
            @Query("device") String device, @Query("udid") String udid, @Body OrderDto order);

    /**
     * Reading and saving the privacy settings use the same path and are told apart by GET and
     * POST.
     */
    @GET("v{version}/apps/{apps_id}/account/privacy")
    Call<ApiResponse<PrivacySettingsDto>> getPrivacySettings(@Path("apps_id") long appsId, @Path("version") int version,
            @Query("account_uid") String accountUid, @Query("device") String device, @Query("udid") String udid);

    /**
     * The settings go as the JSON body, and the account uid goes as a query parameter.
     */
    @POST("v{version}/apps/{apps_id}/account/privacy")
    Call<ApiResponse> savePrivacySettings(@Path("apps_id") long appsId, @Path("version") int version,
            @Query("account_uid") String accountUid, @Query("device") String device, @Query("udid") String udid,
            @Body PrivacySettingsDto settings);
}
