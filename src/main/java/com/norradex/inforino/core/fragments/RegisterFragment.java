/*
 * Signs a user in by phone and, for a new account, collects personal data, using two pages that
 * swap visibility. A verify tap checks the number with libphonenumber, builds the shared
 * AccountAuthDto with phone and action, and sends it through authorize(). An unconfirmed reply
 * stores the phone hash and opens SMS confirmation; for a new account the registration page
 * appears, and the register tap later resends the request with full personal data. An authorized
 * reply saves account and contact data, then hands the action to the activity, after a discount
 * card check for discount_cards.
 */
package com.norradex.inforino.core.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norradex.inforino.core.BaseDialog;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.DiscountCard;
import com.norradex.inforino.core.PreferencesHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.SmsConfirmationActivity;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.api.ApiResponse;
import com.norradex.inforino.core.api.v2.AccountAuthDto;
import com.norradex.inforino.core.api.v2.AccountDto;
import com.norradex.inforino.core.api.v2.ClientFields;
import com.norradex.inforino.core.api.v2.DiscountCardResponseDto;
import com.norradex.inforino.core.api.v2.OrderUserDto;
import com.norradex.inforino.core.ui.InforinoButton;
import com.norradex.inforino.core.ui.PersonalGroup;
import com.norradex.inforino.core.ui.PrefixedEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {



    /**
     * The text is treated as the national part: the country code is prepended wherever the number
     * is parsed or sent.
     */
    private PrefixedEditText mPhoneField;
    /**
     * Besides formatting input, it supplies the phone number util and reformat() used by the
     * verify step.
     */
    private PersonalGroup.PhoneNumberTextWatcher mTextWatcher;
    private InforinoButton mVerifyButton;
    private InforinoButton mRegisterButton;
    private CheckBox mPrivacyAgree;
    private PersonalGroup mPersonalGroup;

    /**
     * Swapped with mRegistrationPage: a new account shows the registration page, and any SMS
     * result other than RESULT_FIRST_USER shows this one again; onActivityResult reads which is
     * visible to pick its next step.
     */
    private View mConfirmationPage;
    private View mRegistrationPage;

    /**
     * Built on the first authorize() and reused; cancelable(false) keeps the user from dismissing
     * it while a request runs.
     */
    private MaterialDialog mProgressDialog;
    /**
     * Request body shared by every authorize() call: created on verify, then given the phone hash,
     * the SMS code and the personal data as the flow advances.
     */
    private AccountAuthDto mAccountAuth;

    /**
     * Falls back to checkout when the arguments lack the key; sent as the auth action and passed
     * to performAction once authorized.
     */
    private String mAction;

    public static Fragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("ARG_ORDER_TYPE", type);
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAction = getArguments().getString("ARG_ORDER_TYPE", "checkout");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        StyleHelper.setBodyBackground(view);
        mConfirmationPage = view.findViewById(R.id.confirmation);
        mRegistrationPage = view.findViewById(R.id.registration);
        ClientFields clientFields = Core.getInstance().getClientFields();

        mPhoneField = view.findViewById(R.id.checkout_phone);
        mPhoneField.setPrefix(Core.getInstance().getApplicationStyle().getCountryCode() + " ");
        mPhoneField.setShowOnFocus(true);

        // The region code is the country locale upper-cased, the same value the verify step passes
        // to parse.
        mTextWatcher = new PersonalGroup.PhoneNumberTextWatcher(Core.getInstance().getApplicationStyle().getCountryLocale().toUpperCase(), getContext());
        mPhoneField.addTextChangedListener(mTextWatcher);

        mVerifyButton = view.findViewById(R.id.btn_verify_phone);
        mVerifyButton.setOnClickListener(this);

        mPersonalGroup = view.findViewById(R.id.personal_group);

        mPrivacyAgree = view.findViewById(R.id.privacy);
        // The error shows whenever the box is unchecked and clears once it is checked, including
        // when reading the terms checks it.
        mPrivacyAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mPrivacyAgree.setError(getString(R.string.required_field));
                } else {
                    mPrivacyAgree.setError(null);
                }
            }
        });
        // The checkbox and its link show only when PrivacyEnabled; validate() tests the same flag,
        // so a hidden box never blocks registration.
        mPrivacyAgree.setVisibility(clientFields.PrivacyEnabled ? View.VISIBLE : View.GONE);
        TextView privacyRead = view.findViewById(R.id.privacy_read);
        privacyRead.setTextColor(Core.getInstance().getApplicationStyle().getColor1());
        privacyRead.setOnClickListener(this);
        privacyRead.setVisibility(clientFields.PrivacyEnabled ? View.VISIBLE : View.GONE);
        mRegisterButton = view.findViewById(R.id.register_button);
        mRegisterButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Parses the country code plus the field text in the configured region; a parse exception
        // and an invalid number both end in the format error and stop here.
        if (R.id.btn_verify_phone == view.getId()) {
            boolean isPhoneValid = false;
            try {
                Phonenumber.PhoneNumber phonenumber = mTextWatcher.getPhoneUtil().parse(
                        Core.getInstance().getApplicationStyle().getCountryCode() + mPhoneField.getText().toString()
                        , Core.getInstance().getApplicationStyle().getCountryLocale().toUpperCase());
                isPhoneValid = mTextWatcher.getPhoneUtil().isValidNumber(phonenumber);
                // The field is rewritten before the validity check, so a parsable but invalid
                // number is still reformatted, and the phone sent below is built from this
                // rewritten text.
                mPhoneField.setText(mTextWatcher.reformat(Long.toString(phonenumber.getNationalNumber()), 1));
            } catch (Exception ex) {
                // An unparsable number is treated as invalid
                isPhoneValid = false;
            }

            if (!isPhoneValid) {
                mPhoneField.setError(getContext().getString(R.string.invalid_phone_format));
                return;
            }

            OrderUserDto orderUserDto = new OrderUserDto();
            orderUserDto.setPhone(Core.getInstance().getApplicationStyle().getCountryCode() + mPhoneField.getText().toString());

            // A fresh request object on each verify tap drops any hash or code from an earlier
            // attempt.
            mAccountAuth = new AccountAuthDto();
            mAccountAuth.setAction(mAction);
            mAccountAuth.setUserDto(orderUserDto);
            authorize();
        } else if (R.id.register_button == view.getId()) {
            if (validate()) {
                mPersonalGroup.saveDataToStorage();
                mAccountAuth.setUserDto(mPersonalGroup.getUserDto());
                authorize();
            }
        } else if (R.id.privacy_read == view.getId()) {
            // Dismissing the terms dialog in any way checks the box, which also clears its error
            // through the listener.
            BaseDialog.show(this, getString(R.string.checkout_privacy),
                    Core.getInstance().getApplicationStyle().getPrivacyTerms())
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mPrivacyAgree.setChecked(true);
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored account uid means the user is already signed in, so the screen is left at once.
        if (!TextUtils.isEmpty(Core.getInstance().getAccountUid())) {
            getBaseActivity().onBackPressed();
        } else {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPhoneField.requestFocus();
                    InputMethodManager imm = (InputMethodManager)
                            getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            });
            // Prefills the field from the saved contact phone, removing the country code text
            // wherever it occurs and trimming spaces; a missing entry gives an empty field.
            SharedPreferences contact = PreferencesHelper.getContactPreferences();
            String phone = contact.getString("phone", "");
            phone = (phone == null ? "" : phone).replace(Core.getInstance().getApplicationStyle().getCountryCode(), "").trim();
            mPhoneField.setText(phone);
        }
    }

    /**
     * Both checks run in turn so their errors show together; focus moves to the privacy box
     * whenever it is the one that fails.
     */
    protected boolean validate() {
        boolean valid = mPersonalGroup.isValid();

        View focusTarget = null;
        if (Core.getInstance().getClientFields().PrivacyEnabled && !mPrivacyAgree.isChecked()) {
            mPrivacyAgree.setError(getString(R.string.required_field));
            valid = false;
            focusTarget = mPrivacyAgree;
        } else {
            mPrivacyAgree.setError(null);
        }

        if (focusTarget != null) {
            focusTarget.requestFocus();
        }

        return valid;
    }

    /**
     * Sends mAccountAuth with the app id, the constant 4, the platform name and the device id
     * under a progress dialog. Each callback first checks isAdded() so a reply after the fragment
     * is detached touches no views.
     */
    protected void authorize() {
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog.Builder(getBaseActivity())
                    .progress(true, 1)
                    .cancelable(false)
                    .title("Передача данных")
                    .build();
        }
        mProgressDialog.show();

        Call<ApiResponse> apiCall = getBaseActivity().getApiService().authorize(
                Core.getInstance().getInforinoAppsId(), 4, "android",
                Core.getInstance().getUdid(), mAccountAuth);
        apiCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // An answer that comes after the screen was left is dropped.
                if (!isAdded()) {
                    return;
                }
                // An error status brings no body: it is shown as a failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                mProgressDialog.dismiss();
                final AccountDto account = (AccountDto) response.body().getPayload(AccountDto.class);
                mRegisterButton.setEnabled(true);
                // A reply without account data leaves both pages as they are, with the dialog
                // already closed.
                if (account != null) {
                    // Not yet authorized: the phone hash goes into the request and SMS
                    // confirmation starts under request code 767, which onActivityResult matches.
                    if (!account.isAuthorized()) {
                        mAccountAuth.setConfirmationHash(account.getPhoneHash());
                        Intent intent = SmsConfirmationActivity.intent(getContext(), account.getPhoneHash());
                        startActivityForResult(intent, 767);
                        // For a new account the registration page replaces the phone page after
                        // 1000 ms, so onActivityResult later finds it visible and waits for the
                        // register tap instead of authorizing again.
                        if (account.isNewAccount()) {
                            getBaseActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Created inside runOnUiThread, this Handler binds to the main
                                    // looper, so the delayed page swap runs on the UI thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRegistrationPage.setVisibility(View.VISIBLE);
                                            mConfirmationPage.setVisibility(View.GONE);
                                        }
                                    }, 1000);
                                }
                            });
                        }
                    } else {
                        // The uid is saved first, which is what makes onResume leave this screen
                        // from then on.
                        boolean loadCardFromServer = false;
                        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                        Core.getInstance().setAccountUid(account.getAccountUid());
                        SharedPreferences.Editor contactStorage = PreferencesHelper.getContactPreferences().edit();
                        contactStorage.putString("name", account.getName());
                        contactStorage.putString("phone", account.getPhone());
                        contactStorage.putString("email", account.getEmail());
                        // The birthday is stored as dd.MM.yyyy, so the 5th of March 1990 becomes
                        // 05.03.1990; a missing date stores an empty string.
                        contactStorage.putString("bday", account.getBirthday() == null ? "" : format.format(account.getBirthday()));

                        // Gender 1 maps to the first label and any other number to the second;
                        // putting null removes the key from the preferences.
                        if (account.getGender() != null) {
                            contactStorage.putString("gender", account.getGender() == 1 ? "Муж." : "Жен.");
                        } else {
                            contactStorage.putString("gender", null);
                        }
                        // For discount_cards the action waits for a card check: loadCardFromServer
                        // stops the direct call after apply(), and the action runs only if the
                        // card comes back valid.
                        if (mAction.equals("discount_cards")) {
                            loadCardFromServer = true;
                            Call<ApiResponse> apiResponseCall = Core.getInstance().getApiService()
                                    .checkDiscountCard(Core.getInstance().getInforinoAppsId(), 4,
                                            account.getAdditional(), "android", Core.getInstance().getUdid());
                            apiResponseCall.enqueue(new Callback<ApiResponse>() {
                                @Override
                                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // An error status goes to this callback's own onFailure, which
                                    // shows the connection error dialog.
                                    if (response.body() == null) {
                                        onFailure(call, new HttpException(response));
                                        return;
                                    }
                                    mProgressDialog.dismiss();
                                    Log.d("Register", "onResponse: ");
                                    DiscountCardResponseDto discountCardDto = (DiscountCardResponseDto) response.body().getPayload(DiscountCardResponseDto.class);
                                    // The action runs only for a valid card; otherwise (no card
                                    // data either) the screen stays as is.
                                    if (discountCardDto != null && discountCardDto.isValid()) {
                                        DiscountCard.getInstance().update(discountCardDto.getNumber(), discountCardDto.getPurchasesSum().floatValue(),
                                                discountCardDto.getPersonalDiscount(), discountCardDto.getDiscountTitle());
                                        Core.getInstance().setDiscountCardDto(discountCardDto);
                                        getBaseActivity().performAction(mAction);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse> call, Throwable t) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    mProgressDialog.dismiss();
                                    new MaterialDialog.Builder(getBaseActivity())
                                            .title(R.string.error)
                                            .content(R.string.error_internet)
                                            .positiveText(R.string.ok)
                                            .show();
                                    mRegisterButton.setEnabled(true);
                                    FirebaseCrashlytics.getInstance().recordException(t);
                                }
                            });
                        }
                        // apply() makes the values visible in memory at once and writes them in
                        // the background, so performAction already sees the new contact data.
                        contactStorage.apply();
                        if (!loadCardFromServer) {
                            getBaseActivity().performAction(mAction);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                mProgressDialog.dismiss();
                new MaterialDialog.Builder(getBaseActivity())
                        .title(R.string.error)
                        .content(R.string.error_internet)
                        .positiveText(R.string.ok)
                        .show();
                mRegisterButton.setEnabled(true);
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
    }

    /**
     * The progress dialog of a request still running goes with the screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_FIRST_USER carries the code extra from the confirmation screen.
        if (requestCode == 767) {
            // Any other result, including cancel, returns to the phone page.
            if (resultCode == Activity.RESULT_FIRST_USER) {
                String confirmCode = data.getStringExtra(SmsConfirmationActivity.ARG_CONFIRM_CODE);
                mAccountAuth.setConfirmationCode(confirmCode);
                // On the registration page the phone is handed to the personal group and the code
                // goes out with the later register tap; on the phone page it is sent at once.
                if (mRegistrationPage.getVisibility() == View.VISIBLE) {
                    mPersonalGroup.setFixedPhone(mPhoneField.getText());
                } else {
                    authorize();
                }
            } else {
                mConfirmationPage.setVisibility(View.VISIBLE);
                mRegistrationPage.setVisibility(View.GONE);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
