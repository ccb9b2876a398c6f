/*
 * Builds a vertical list of on/off switches for the privacy channels. It first asks the server for
 * the current settings, then adds a switch for each channel the response marks as shown. Every
 * toggle writes into the same settings object and sends the whole object back. Both requests run
 * asynchronously, and failures go only to Crashlytics.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.api.ApiResponse;
import com.norradex.inforino.core.api.dto.PrivacySettingsDto;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A switch for each channel the server shows; every change is saved on the server.
 */
public class PrivacySettingsFragment extends BaseFragment {
    /**
     * Order matters: index i pairs with shown[i] in showSettings and with the i-th string of
     * privacy_channels, and the name is the key given to the settings' getState and setState.
     */
    private static final String[] CHANNELS = {"push", "sms", "email", "call"};

    /**
     * Created in onCreateView and filled later by showSettings, once the response arrives.
     */
    private LinearLayout mContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.standard_padding);
        mContainer.setPadding(padding, padding, padding, padding);
        // The container is returned empty; switches appear only after the settings request
        // succeeds.
        StyleHelper.setBodyBackground(mContainer);

        Core core = Core.getInstance();
        // The call is asynchronous: enqueue returns at once, and the callbacks run after the
        // request finishes.
        core.getApiService().getPrivacySettings(core.getInforinoAppsId(), 4, core.getAccountUid(), "android", core.getUdid())
                .enqueue(new Callback<ApiResponse<PrivacySettingsDto>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<PrivacySettingsDto>> call, Response<ApiResponse<PrivacySettingsDto>> response) {
                        // getPayload turns the response payload into a PrivacySettingsDto, which
                        // then drives which switches are built.
                        showSettings(response.body().getPayload(PrivacySettingsDto.class));
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<PrivacySettingsDto>> call, Throwable t) {
                        // On a network or parse failure, no switches are added and the error is
                        // only reported.
                        FirebaseCrashlytics.getInstance().recordException(t);
                    }
                });
        return mContainer;
    }

    private void showSettings(final PrivacySettingsDto settings) {
        // The order follows CHANNELS, so a false ShowPrivacySMS skips index 1 and leaves out the
        // sms switch and its title.
        boolean[] shown = {settings.ShowPrivacyNotifications, settings.ShowPrivacySMS, settings.ShowPrivacyEmail, settings.ShowPrivacyCalls};
        // Indexed in step with CHANNELS, so this array needs at least four entries in that same
        // order.
        String[] titles = getResources().getStringArray(R.array.privacy_channels);
        for (int i = 0; i < CHANNELS.length; i++) {
            if (!shown[i]) {
                continue;
            }
            final String channel = CHANNELS[i];
            SwitchCompat channelSwitch = new SwitchCompat(getContext());
            channelSwitch.setText(titles[i]);
            // The initial state is set before the listener is attached, so building the switch
            // does not trigger a save.
            channelSwitch.setChecked(settings.getState(channel));
            // Each toggle changes the shared settings object and saves all channels together, not
            // just the one that changed.
            channelSwitch.setOnCheckedChangeListener((button, checked) -> {
                settings.setState(channel, checked);
                save(settings);
            });
            mContainer.addView(channelSwitch);
        }
    }

    private void save(PrivacySettingsDto settings) {
        Core core = Core.getInstance();
        // The full settings object is sent in the body, carrying the same identifying values as
        // the load request.
        core.getApiService().savePrivacySettings(core.getInforinoAppsId(), 4, core.getAccountUid(), "android", core.getUdid(), settings)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // A failed save is recorded only; the switch is not reset, so the screen
                        // and server can differ.
                        FirebaseCrashlytics.getInstance().recordException(t);
                    }
                });
    }
}
