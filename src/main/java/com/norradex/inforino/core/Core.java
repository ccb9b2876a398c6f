/*
 * Holds the process-wide state that screens reach through the static getInstance, which is set in
 * onCreate. It opens the greenDAO database once, caches the server settings in memory and in
 * preferences, and builds the Retrofit API for the stored server address, rebuilding it when that
 * address changes. Small values such as the chosen address, polygon, account and device id live in
 * preferences and are read on every call, while the bonus card, discount data and personal offers
 * live only in memory. Location updates from every enabled provider are fanned out to registered
 * listeners, and the last fix is kept.
 */
package com.norradex.inforino.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norradex.inforino.core.api.ApiService;
import com.norradex.inforino.core.api.dto.ApplicationStyle;
import com.norradex.inforino.core.api.v2.ClientFields;
import com.norradex.inforino.core.api.v2.DiscountCardResponseDto;
import com.norradex.inforino.core.api.v2.PersonalOffer;
import com.norradex.inforino.core.database.DaoMaster;
import com.norradex.inforino.core.database.DaoSession;
import com.norradex.inforino.core.database.OrderTerms;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: database, server settings and API, the chosen address and the user's cards.
 */
public class Core extends Application {
    /**
     * Null until the application's onCreate runs, so getInstance is usable only after that.
     */
    private static Core sInstance;

    // Address and order type chosen on the map (OrderAddressPickupFragment), read by checkout
    public String City;
    public String Street;
    public String House;
    public String Corpus;
    public String OrderAlias;
    public LatLng PrevPoint;

    private DaoSession mDaoSession;
    private ApplicationStyle mApplicationStyle;
    private ApiService mApiService;
    private String mApiAddress;
    /**
     * One Gson, with this date format, serves the API converter, the stored settings and the saved
     * cards alike.
     */
    private final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    private BonusCard mBonusCard;
    /**
     * Starts as an empty object rather than null, so getDiscount has a value before any server
     * answer.
     */
    private DiscountCardResponseDto mDiscountCardDto = new DiscountCardResponseDto();
    /**
     * Kept in insertion order. Its size is what BaseActivity counts as personal offers for unseen
     * updates.
     */
    private final Map<Long, PersonalOffer> mPersonalOffers = new LinkedHashMap<>();
    private final List<LocationListener> mLocationListeners = new ArrayList<>();
    private Location mLastLocation;
    private final android.location.LocationListener mLocationManagerListener = location -> {
        mLastLocation = location;
        // The loop runs over a copy, so a listener can remove itself during the callback without a
        // ConcurrentModificationException.
        for (LocationListener listener : new ArrayList<>(mLocationListeners)) {
            listener.onLocationChanged(location);
        }
    };

    public static Core getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Opened once per process, and every DAO call in the app goes through this session.
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "inforino.db").getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * The settings last sent by the server, kept in preferences across starts; an empty style
     * until the first one arrives.
     */
    public ApplicationStyle getApplicationStyle() {
        if (mApplicationStyle == null) {
            String json = PreferencesHelper.getApplicationPreferences().getString("application_style", null);
            // Read from preferences only on the first call, then served from the cached field.
            mApplicationStyle = json == null ? new ApplicationStyle() : mGson.fromJson(json, ApplicationStyle.class);
        }
        return mApplicationStyle;
    }

    public void setApplicationStyle(ApplicationStyle style) {
        mApplicationStyle = style;
        // Saved as JSON, so after a restart getApplicationStyle returns this style until the
        // server sends a new one.
        PreferencesHelper.getApplicationPreferences().edit().putString("application_style", mGson.toJson(style)).apply();
    }

    public long getInforinoAppsId() {
        return getResources().getInteger(R.integer.core_apps_id);
    }

    /**
     * A random id made on the first call and kept in preferences.
     */
    public String getUdid() {
        String id = PreferencesHelper.getApplicationPreferences().getString("device_id", null);
        // The first call generates a UUID and saves it, and later calls return the same string.
        if (id == null) {
            id = UUID.randomUUID().toString();
            PreferencesHelper.getApplicationPreferences().edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * Rebuilt when the server address setting has changed.
     */
    public ApiService getApiService() {
        String address = PreferencesHelper.getServerAddress();
        // Retrofit rejects a base URL whose path does not end in "/", so the stored address must
        // keep that form.
        if (mApiService == null || !address.equals(mApiAddress)) {
            mApiAddress = address;
            // Answers are handed to the main thread, as Retrofit does on Android.
            mApiService = new Retrofit.Builder().baseUrl(address).callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create(mGson)).build().create(ApiService.class);
        }
        return mApiService;
    }

    public Gson getGson() {
        return mGson;
    }

    public long getAddressId() {
        // 0 when no address has been chosen. BaseActivity.showHome then picks the first undeleted
        // one.
        return PreferencesHelper.getApplicationPreferences().getLong("address_id", 0);
    }

    public void setAddressId(long addressId) {
        PreferencesHelper.getApplicationPreferences().edit().putLong("address_id", addressId).apply();
    }

    public long getCityId() {
        return PreferencesHelper.getApplicationPreferences().getLong("city_id", 0);
    }

    public long getPolygonId() {
        return PreferencesHelper.getApplicationPreferences().getLong("polygon_id", 0);
    }

    /**
     * Null (no polygon found yet) is kept as 0.
     */
    public void setPolygonId(Long polygonId) {
        PreferencesHelper.getApplicationPreferences().edit().putLong("polygon_id", polygonId == null ? 0 : polygonId).apply();
    }

    public String getAccountUid() {
        return PreferencesHelper.getContactPreferences().getString("account_uid", null);
    }

    public void setAccountUid(String accountUid) {
        PreferencesHelper.getContactPreferences().edit().putString("account_uid", accountUid).apply();
    }

    public ClientFields getClientFields() {
        return getApplicationStyle().getClientFields();
    }

    public BonusCard getBonusCard() {
        return mBonusCard;
    }

    public void setBonusCard(BonusCard bonusCard) {
        mBonusCard = bonusCard;
    }

    public BonusCardSettings getBonusCardSettings() {
        return getApplicationStyle().getBonusCardSettings();
    }

    public DiscountCardResponseDto getDiscount() {
        return mDiscountCardDto;
    }

    public void setDiscountCardDto(DiscountCardResponseDto discountCardDto) {
        mDiscountCardDto = discountCardDto;
    }

    /**
     * The card of type 0; without one, an empty card whose id is 0.
     */
    public Card getLoyaltyCard() {
        // Type 0 is the loyalty card's key, "card_0", in the contact preferences.
        Card card = Card.getInstance(0);
        return card != null ? card : new Card(0, 0, null);
    }

    public Map<Long, PersonalOffer> getPersonalOffers() {
        return mPersonalOffers;
    }

    public boolean hasCart() {
        return OrderHelper.getTotalAvailableServices() > 0;
    }

    public boolean hasPickup() {
        return OrderHelper.getOrderType("pickup") != null;
    }

    public OrderTerms getPickupTerms() {
        List<OrderTerms> terms = mDaoSession.getOrderTermsDao().queryBuilder().limit(1).list();
        // The first terms row, or an empty OrderTerms when the table has none.
        return terms.isEmpty() ? new OrderTerms() : terms.get(0);
    }

    public String getShareUrl() {
        return getString(R.string.core_share_url, getInforinoAppsId(), getApplicationStyle().getReferralCode());
    }

    public void addLocationListener(LocationListener listener) {
        // Adding the same listener twice keeps only one entry, so it is called once per fix.
        if (!mLocationListeners.contains(listener)) mLocationListeners.add(listener);
    }

    public void removeLocationListener(LocationListener listener) {
        mLocationListeners.remove(listener);
    }

    /**
     * Callers hold the location permission.
     */
    @SuppressLint("MissingPermission")
    public void startUpdateLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            // Each enabled provider reports to the same listener at most every 5000 ms or 10 m of
            // movement, so the last fix from any provider wins.
            manager.requestLocationUpdates(provider, 5000, 10, mLocationManagerListener);
        }
    }

    public void stopUpdateLocation() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationManagerListener);
    }

    /**
     * The last fix received while location updates ran (they start once the permission is granted), or null.
     */
    public Location getLastKnownLocation() {
        return mLastLocation;
    }
}
