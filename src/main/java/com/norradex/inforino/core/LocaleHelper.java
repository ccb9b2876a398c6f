/*
 * Reads the chosen language from the settings and wraps a context so that its resources use that
 * language.
 */
package com.norradex.inforino.core;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app's language: setting "language", the device's language by default.
 */
public class LocaleHelper {

    public static Context onAttach(Context context) {
        // The configuration is copied first, so the passed context's own resources stay unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // Only a language is set, with no country: "ru" gives Locale("ru").
        configuration.setLocale(new Locale(getLanguage(context)));
        return context.createConfigurationContext(configuration);
    }

    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("language", Locale.getDefault().getLanguage());
    }
}
