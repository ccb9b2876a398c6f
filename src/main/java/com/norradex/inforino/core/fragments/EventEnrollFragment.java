/*
 * Collects a user's personal data and privacy consent and sends an event enrollment to the server
 * through the activity's Retrofit service. onCreate reads the event type and ID from the
 * arguments. On submit, isValid() gates the work: the personal data is saved, an EventEnrollDto is
 * built, a progress dialog is shown and the call is queued. The Retrofit callbacks only move the
 * dialog to success or failure. onDialogClosed then goes to the "start" action or enables the
 * submit button again.
 */
package com.norradex.inforino.core.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.PreferencesHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.api.ApiResponse;
import com.norradex.inforino.core.api.v2.EventEnrollDto;
import com.norradex.inforino.core.api.v2.OrderDto;
import com.norradex.inforino.core.dialogs.RequestProgressDialog;
import com.norradex.inforino.core.ui.InforinoButton;
import com.norradex.inforino.core.ui.InforinoCheckBox;
import com.norradex.inforino.core.ui.PersonalGroup;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventEnrollFragment extends BaseFragment implements View.OnClickListener, RequestProgressDialog.OnDialogClosedListener {

    private static final String ARG_ITEM_TYPE = "ARG_ITEM_TYPE";
    private static final String ARG_ITEM_ID = "ARG_ITEM_ID";
    /**
     * Sent as the enrollment's event type. It is null if the fragment was created without
     * arguments.
     */
    private String mEventType;
    private long mEventId;

    private PersonalGroup mPersonalGroup;
    private InforinoCheckBox mPrivacyCheckbox;
    private InforinoButton mSubmitButton;
    private RequestProgressDialog mProgressDialog;

    public static EventEnrollFragment newInstance(String eventType, Long itemId) {
        Bundle args = new Bundle();
        args.putString(ARG_ITEM_TYPE, eventType);
        args.putLong(ARG_ITEM_ID, itemId);
        EventEnrollFragment fragment = new EventEnrollFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public EventEnrollFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Bundle.getString with a default returns "event_enroll" when the type is missing or
            // stored as null.
            mEventType = getArguments().getString(ARG_ITEM_TYPE, "event_enroll");
            mEventId = getArguments().getLong(ARG_ITEM_ID, 0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_enroll, container, false);
        StyleHelper.setBodyBackground(view);

        mPersonalGroup = view.findViewById(R.id.personal_group);

        mPrivacyCheckbox = view.findViewById(R.id.checkout_privacy);
        // Mirrors the privacy checkbox state into its error marker.
        mPrivacyCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked)
                    mPrivacyCheckbox.setError(getString(R.string.required_field));
                else
                    mPrivacyCheckbox.setError(null);
            }
        });

        mSubmitButton = view.findViewById(R.id.checkout_button);
        mSubmitButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (isValid()) {
            // The personal data is saved before the call, so it is kept even if the enrollment
            // fails.
            mPersonalGroup.saveDataToStorage();

            EventEnrollDto enrollDto = new EventEnrollDto();

            enrollDto.setEventId(mEventId);
            enrollDto.setEventType(mEventType);
            enrollDto.setAddressId(Core.getInstance().getAddressId());
            enrollDto.setDate(new Date());
            enrollDto.setUser(mPersonalGroup.getUserDto());
            SharedPreferences contactPreferences = PreferencesHelper.getContactPreferences();
            // The stored promo code is sent with the literal prefix "RU". When none is saved, the
            // value is just "RU".
            enrollDto.setAdditional(OrderDto.OrderAdditional.PromoCode, "RU" + contactPreferences.getString("promo_code", ""));

            // The dialog is shown before the call is queued so that both callbacks find it set.
            mProgressDialog = RequestProgressDialog.show(this, "Регистрирую заявку", "Заявка принята", "Не удалось отправить заявку");

            Call<ApiResponse> apiResponseCall = ((BaseActivity) getActivity()).getApiService().enrollEvent(Core.getInstance().getInforinoAppsId(), 2, "android", Core.getInstance().getUdid(), enrollDto);

            // enqueue runs the call in the background. Retrofit on Android delivers these
            // callbacks on the main thread, where the dialog can be updated.
            apiResponseCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    // An error status brings no body; a body may still report failure.
                    if (response.body() != null && response.body().isSuccess())
                        mProgressDialog.success();
                    else
                        mProgressDialog.failure();
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    // The request URL is logged before the exception is recorded, so the crash
                    // report shows which call failed.
                    FirebaseCrashlytics.getInstance().log(call.request().url().toString());
                    FirebaseCrashlytics.getInstance().recordException(t);
                    mProgressDialog.failure();
                }

            });
        }
    }

    /**
     * The personal group is checked first, and the privacy box is always checked too, so both show
     * their errors in the same pass.
     */
    private boolean isValid() {
        boolean valid = mPersonalGroup.isValid();

        if (!mPrivacyCheckbox.isChecked()) {
            valid = false;
            mPrivacyCheckbox.setError(getString(R.string.required_field));
        } else
            mPrivacyCheckbox.setError(null);

        return valid;
    }

    @Override
    public void onDialogClosed(boolean success) {
        // On success the activity goes to its "start" action. Otherwise the submit button is
        // enabled for another attempt.
        if (success)
            ((BaseActivity) getActivity()).performAction("start");
        else
            mSubmitButton.setEnabled(true);
    }

}
