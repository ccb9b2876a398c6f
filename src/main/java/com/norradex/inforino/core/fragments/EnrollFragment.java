/*
 * Lets the user sign up for a stored offer by entering a phone, name and email and agreeing to the
 * privacy terms, then sends the sign-up to the server. onCreate loads the offer from the local
 * database, and onCreateView fills the form from saved contact preferences and attaches the live
 * error markers. A click on the checkout button runs validate(), writes the entered contacts back
 * to preferences, and sends an EnrollOffer request while a progress dialog is shown. The request
 * callbacks only move that dialog to success or failure. When the dialog closes, onDialogClosed
 * either starts the "start" action or enables the button again.
 */
package com.norradex.inforino.core.fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.BaseDialog;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.PreferencesHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.api.ApiRequest;
import com.norradex.inforino.core.api.dto.EnrollOfferDto;
import com.norradex.inforino.core.database.Offer;
import com.norradex.inforino.core.dialogs.RequestProgressDialog;
import com.norradex.inforino.core.ui.InforinoButton;
import com.norradex.inforino.core.ui.PrefixedEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.MalformedURLException;

import trikita.log.Log;

/**
 * The fragment is its own listener for three things: the checkout button click, the API response
 * for the request sent from it, and the closing of the progress dialog that follows.
 */
public class EnrollFragment extends BaseFragment implements View.OnClickListener, ApiRequest.ResponseListener, RequestProgressDialog.OnDialogClosedListener {

    public static final String TAG = "EnrollFragment";

    public static final String ARG_OFFER_ID = "ARG_OFFER_ID";
    /**
     * Stays 0 when no arguments were given. It is used both to load the offer and as the offer ID
     * sent in the request.
     */
    private long mOfferId;

    private Offer mOffer;
    private PrefixedEditText mPhoneEdit;
    private PrefixedEditText mNameEdit;
    private PrefixedEditText mEmailEdit;
    private CheckBox mPrivacyAgree;
    /**
     * The array order (phone, name, email) decides which field gets focus when validate() finds
     * several empty ones.
     */
    private EditText[] mRequiredFields;
    private InforinoButton mCheckoutButton;

    /**
     * Assigned in onClick just before the request starts, so the response callbacks always find a
     * dialog to update.
     */
    private RequestProgressDialog mProgressDialog;

    /**
     * offerId is unboxed into putLong, so it must not be null.
     */
    public static EnrollFragment newInstance(Long offerId) {
        Bundle args = new Bundle();
        args.putLong(ARG_OFFER_ID, offerId);
        EnrollFragment fragment = new EnrollFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public EnrollFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mOfferId = getArguments().getLong(ARG_OFFER_ID);
        }

        // The load happens here so mOffer is ready before onCreateView reads its title.
        mOffer = Core.getInstance().getDaoSession().getOfferDao().load(mOfferId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enroll_offer, container, false);
        StyleHelper.setBodyBackground(view);

        TextView title = view.findViewById(R.id.offer_title);
        title.setText(mOffer.getTitle());

        // The fields are filled with the values the last submission saved. On first use they get
        // empty strings and so start out invalid.
        SharedPreferences preferences = PreferencesHelper.getContactPreferences();

        mPhoneEdit = view.findViewById(R.id.checkout_phone);
        mPhoneEdit.setText(preferences.getString("phone", ""));

        mNameEdit = view.findViewById(R.id.checkout_name);
        mNameEdit.setText(preferences.getString("name", ""));

        mEmailEdit = view.findViewById(R.id.checkout_email);
        mEmailEdit.setText(preferences.getString("email", ""));

        // Mirrors the checkbox state into its error marker. The listener also runs on the
        // programmatic toggles made by the click handler below.
        final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked)
                    mPrivacyAgree.setError(getString(R.string.required_field));
                else
                    mPrivacyAgree.setError(null);
            }
        };

        mPrivacyAgree = view.findViewById(R.id.checkout_privacy);
        mPrivacyAgree.setOnCheckedChangeListener(checkedChangeListener);

        // CompoundButton toggles itself before it calls the click listener, so isChecked() here
        // already reports the new state.
        mPrivacyAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "mUnloadNeeded.onClick() Checked: " + (mPrivacyAgree.isChecked() ? "true" : "false"));

                // Show the privacy terms first; the box is only checked once the dialog is dismissed
                if (mPrivacyAgree.isChecked()) {
                    // The box is unchecked at once, which shows the required-field error through
                    // the change listener. Any dismissal of the terms dialog then checks the box
                    // again and clears the error. Unchecking by the user needs no extra step.
                    mPrivacyAgree.setChecked(false);

                    String privacyTerms = Core.getInstance().getApplicationStyle().getPrivacyTerms();

                    BaseDialog.show(EnrollFragment.this, getString(R.string.checkout_privacy), privacyTerms)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mPrivacyAgree.setChecked(true);
                        }
                    });
                }
            }
        });

        mRequiredFields = new EditText[]{mPhoneEdit, mNameEdit, mEmailEdit};

        // Each watcher captures its own field, so typing flags or clears the error on that field
        // only.
        for (final EditText field : mRequiredFields) {
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(editable))
                        field.setError(getString(R.string.required_field));
                    else
                        //noinspection ConstantConditions
                        field.setError(null);
                }
            });

        }

        mCheckoutButton = view.findViewById(R.id.checkout_button);
        mCheckoutButton.setOnClickListener(this);

        return view;
    }

    /**
     * Every required field and the privacy box are checked in one pass, and the error markers are
     * refreshed on all of them. Example: with the name empty and the box unchecked, both get
     * errors, the result is false, and focus goes to the name field, because it comes before the
     * privacy box.
     */
    private boolean validate() {
        boolean valid = true;
        View firstErrorView = null;
        for (EditText field : mRequiredFields) {
            if (TextUtils.isEmpty(field.getText())) {
                field.setError(getString(R.string.required_field));
                // Only the first failing view is kept, in array order, and then the privacy box.
                firstErrorView = firstErrorView != null ? firstErrorView : field;
                valid = false;
            } else
                //noinspection ConstantConditions
                field.setError(null);
        }

        if (!mPrivacyAgree.isChecked()) {
            firstErrorView = firstErrorView != null ? firstErrorView : mPrivacyAgree;
            mPrivacyAgree.setError(getString(R.string.required_field));
            valid = false;
        }
        else
            mPrivacyAgree.setError(null);

        // Focus is requested only when something failed, which sends the user to the first
        // problem.
        if (firstErrorView != null)
            firstErrorView.requestFocus();

        return valid;
    }

    @Override
    public void onClick(View v) {
        if (R.id.checkout_button == v.getId()) {
            if (validate()) {

                EnrollOfferDto enrollOfferDto = new EnrollOfferDto();

                enrollOfferDto.setAppsId(Core.getInstance().getInforinoAppsId());
                // An address ID is added only in separate-address mode. Otherwise the DTO is sent
                // without one.
                if (Core.getInstance().getApplicationStyle().isSeparateAddressMode())
                    enrollOfferDto.setAddressId(Core.getInstance().getAddressId());

                enrollOfferDto.setOfferId(mOfferId);

                // The contacts are stored before the request is sent, so they are kept and
                // prefilled next time even if the request fails.
                SharedPreferences.Editor contactPreferencesEditor = PreferencesHelper.getContactPreferences().edit();

                contactPreferencesEditor.putString("phone", mPhoneEdit.getText().toString());
                enrollOfferDto.setPhone(mPhoneEdit.getText().toString());

                contactPreferencesEditor.putString("name", mNameEdit.getText().toString());
                enrollOfferDto.setName(mNameEdit.getText().toString());

                contactPreferencesEditor.putString("email", mEmailEdit.getText().toString());
                enrollOfferDto.setEmail(mEmailEdit.getText().toString());

                // commit() writes to storage synchronously on the calling thread.
                contactPreferencesEditor.commit();

                // Disabling the button blocks a second submission. onDialogClosed enables it again
                // only after a failed attempt.
                v.setEnabled(false);

                // The request body is the DTO's toString() output, which is passed to the builder
                // as the request data.
                String data = enrollOfferDto.toString();
                Log.d(TAG, "Query: " + data);

                ApiRequest apiRequest = null;
                try {
                    apiRequest = new ApiRequest.Builder().method(ApiRequest.Method.EnrollOffer).addParameter("device", "android").addParameter("udid", Core.getInstance().getUdid()).setData(data).build();
                } catch (MalformedURLException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                if (null != apiRequest) {
                    // The dialog is created before getResponse so that either callback can call
                    // success() or failure() on it.
                    mProgressDialog = RequestProgressDialog.show(this,
                            R.string.order_processing, R.string.order_accepted, R.string.order_failed);
                    apiRequest.getResponse(null, this);
                }
            }
        }
    }

    @Override
    public void onApiCallSuccess(Object ticket, Object response) {
        // Moving the dialog to its success state leads, once it is closed, to
        // onDialogClosed(true).
        mProgressDialog.success();
    }

    @Override
    public void onApiCallFailure(Object ticket, Exception exception) {
        mProgressDialog.failure();
    }

    @Override
    public void onDialogClosed(boolean success) {
        // On success the activity goes to its "start" action. On failure the button becomes usable
        // again for a retry.
        if (success)
            ((BaseActivity) getActivity()).performAction("start");
        else
            mCheckoutButton.setEnabled(true);
    }

}
