package com.norradex.inforino.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preference files: settings (the default file), contact details, checkout address.
 */
public class PreferencesHelper {

    public static SharedPreferences getApplicationPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(Core.getInstance());
    }

    public static SharedPreferences getContactPreferences() {
        return Core.getInstance().getSharedPreferences("contact", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getCheckoutAddressPreferences() {
        return Core.getInstance().getSharedPreferences("checkout_address", Context.MODE_PRIVATE);
    }

    /**
     * The server's base URL (ending with "/"): setting "server_address", the production address by
     * default.
     */
    public static String getServerAddress() {
        return getApplicationPreferences().getString("server_address", Core.getInstance().getString(R.string.core_server_address));
    }
}
