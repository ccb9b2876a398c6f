/*
 * Builds the contact form from an inflated layout, shows and requires each field as the client
 * fields say, and prefills it from the contact preferences. The phone field holds only the
 * national part: the country code is drawn as its prefix and PhoneNumberTextWatcher reformats the
 * digits while typing. getPhone, isPhoneValid and the stored value join the code back on. isValid
 * is the only check; saveDataToStorage and getUserDto read the fields as they stand.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.PreferencesHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.api.dto.ApplicationStyle;
import com.norradex.inforino.core.api.v2.ClientFields;
import com.norradex.inforino.core.api.v2.OrderUserDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter;
import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/**
 * The contact form: name, phone, email, birthday and gender, each shown and required as the
 * client fields say. Filled from and saved to the contact preferences.
 */
public class PersonalGroup extends LinearLayout {

    private static final String MALE = "Муж.";
    private static final String FEMALE = "Жен.";

    private final PrefixedEditText mName;
    private final PrefixedEditText mPhone;
    private final PrefixedEditText mEmail;
    private final PrefixedEditText mBirthday;
    private final RadioGroup mGender;
    private PhoneNumberTextWatcher mPhoneWatcher;
    private String mCountryCode = "";
    private String mRegion = "";
    private boolean mGenderRequired;

    public PersonalGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_personal_group, this, true);
        mName = findViewById(R.id.personal_name);
        mPhone = findViewById(R.id.personal_phone);
        mEmail = findViewById(R.id.personal_email);
        mBirthday = findViewById(R.id.personal_birthday);
        mGender = findViewById(R.id.personal_gender);
        // The layout editor preview stops here: the fields stay unstyled and empty, the watcher
        // stays null and the country code and region keep their empty defaults.
        if (isInEditMode()) return;

        ApplicationStyle style = Core.getInstance().getApplicationStyle();
        mCountryCode = style.getCountryCode();
        mRegion = style.getCountryLocale().toUpperCase();
        mPhone.setPrefix(mCountryCode + " ");
        mPhone.setShowOnFocus(true);
        mPhoneWatcher = new PhoneNumberTextWatcher(mRegion, context);
        mPhone.addTextChangedListener(mPhoneWatcher);
        ColorStateList tint = ColorStateList.valueOf(style.getColor1());
        ((RadioButton) findViewById(R.id.personal_male)).setButtonTintList(tint);
        ((RadioButton) findViewById(R.id.personal_female)).setButtonTintList(tint);

        ClientFields fields = Core.getInstance().getClientFields();
        setup(mName, fields.NameShow, fields.NameRequire);
        setup(mPhone, fields.PhoneShow, fields.PhoneRequire);
        setup(mEmail, fields.EmailShow, fields.EmailRequire);
        setup(mBirthday, fields.BirthdayShow, fields.BirthdayRequire);
        mGender.setVisibility(fields.GenderShow ? VISIBLE : GONE);
        mGenderRequired = fields.GenderShow && fields.GenderRequire;

        SharedPreferences contact = PreferencesHelper.getContactPreferences();
        mName.setText(contact.getString("name", ""));
        // The stored phone is the full number; the field holds it without the country code.
        mPhone.setText(contact.getString("phone", "").replace(mCountryCode, "").trim());
        mEmail.setText(contact.getString("email", ""));
        mBirthday.setText(contact.getString("bday", ""));
        String gender = contact.getString("gender", "");
        if (MALE.equals(gender)) {
            mGender.check(R.id.personal_male);
        } else if (FEMALE.equals(gender)) {
            mGender.check(R.id.personal_female);
        }
    }

    /**
     * A hidden field is never required, so isValid cannot demand a value the user has no way to
     * enter.
     */
    private static void setup(PrefixedEditText field, boolean show, boolean require) {
        field.setVisibility(show);
        field.setRequired(show && require);
    }

    /** Marks every empty required field and a phone that is not a valid number; focuses the first. */
    public boolean isValid() {
        View focus = null;
        for (PrefixedEditText field : new PrefixedEditText[]{mName, mPhone, mEmail, mBirthday}) {
            String error = null;
            // Each field gets at most one error, and an empty required value wins over a bad phone
            // format. The format check skips a hidden or empty phone, so an optional phone may be
            // left blank.
            if (field.isRequired() && TextUtils.isEmpty(field.getText())) {
                error = getContext().getString(R.string.required_field);
            } else if (field == mPhone && field.getVisibility() == VISIBLE && field.length() > 0 && !isPhoneValid()) {
                error = getContext().getString(R.string.invalid_phone_format);
            }
            // Setting null clears an error left from an earlier call, so a corrected field loses
            // its mark.
            field.setError(error);
            // Only the first failing field in the order name, phone, email, birthday gets focus;
            // the later ones are still marked.
            if (error != null && focus == null) focus = field;
        }
        // The gender error goes on the female button because a RadioButton is a TextView with
        // setError, which a RadioGroup lacks.
        RadioButton female = findViewById(R.id.personal_female);
        if (mGenderRequired && mGender.getCheckedRadioButtonId() == View.NO_ID) {
            female.setError(getContext().getString(R.string.required_field));
            if (focus == null) focus = female;
        } else {
            female.setError(null);
        }
        if (focus != null) focus.requestFocus();
        return focus == null;
    }

    private boolean isPhoneValid() {
        try {
            PhoneNumberUtil util = mPhoneWatcher.getPhoneUtil();
            // The field text still has the watcher's formatting, which the parser strips as
            // punctuation. The code is joined back so the parse sees the full number, and any
            // parse failure counts as invalid.
            return util.isValidNumber(util.parse(mCountryCode + mPhone.getText(), mRegion));
        } catch (NumberParseException e) {
            return false;
        }
    }

    private String getPhone() {
        // An empty field gives an empty string rather than the bare country code; otherwise the
        // text is kept as shown, formatting included.
        return mPhone.length() == 0 ? "" : mCountryCode + mPhone.getText();
    }

    private String getGender() {
        int checked = mGender.getCheckedRadioButtonId();
        return checked == R.id.personal_male ? MALE : checked == R.id.personal_female ? FEMALE : null;
    }

    public void saveDataToStorage() {
        // putString with a null gender removes the key, so the next load finds the empty default
        // and checks neither button. apply writes in the background.
        PreferencesHelper.getContactPreferences().edit()
                .putString("name", mName.getText().toString())
                .putString("phone", getPhone())
                .putString("email", mEmail.getText().toString())
                .putString("bday", mBirthday.getText().toString())
                .putString("gender", getGender())
                .apply();
    }

    public OrderUserDto getUserDto() {
        OrderUserDto user = new OrderUserDto();
        user.setName(mName.getText().toString());
        user.setPhone(getPhone());
        user.setEmail(mEmail.getText().toString());
        try {
            // An empty or differently shaped birthday throws ParseException and leaves the
            // birthday null; 05.03.1990 gives 5 March 1990 at midnight in the default time zone.
            user.setBirthday(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).parse(mBirthday.getText().toString()));
        } catch (ParseException e) {
            user.setBirthday(null);
        }
        String gender = getGender();
        user.setGender(gender == null ? null : MALE.equals(gender) ? 1 : 2);
        return user;
    }

    /** Shows a confirmed phone that can no longer be edited; an empty one keeps the phone the form shows. */
    public void setFixedPhone(CharSequence phone) {
        if (!TextUtils.isEmpty(phone)) mPhone.setText(phone);
        mPhone.setEnabled(false);
    }

    /** Formats a national phone number as it is typed, for the region given. */
    public static class PhoneNumberTextWatcher implements TextWatcher {

        private final PhoneNumberUtil mPhoneUtil;
        private final AsYouTypeFormatter mFormatter;
        private boolean mSelfChange;

        public PhoneNumberTextWatcher(String regionCode, Context context) {
            // Each watcher creates its own PhoneNumberUtil; PersonalGroup reuses it for validation
            // through getPhoneUtil.
            mPhoneUtil = PhoneNumberUtil.createInstance(context);
            mFormatter = mPhoneUtil.getAsYouTypeFormatter(regionCode);
        }

        public PhoneNumberUtil getPhoneUtil() {
            return mPhoneUtil;
        }

        /** Formats the digits of the text; the cursor (an index into it) is remembered by the formatter. */
        public String reformat(CharSequence digits, int cursor) {
            // Clearing first makes every call format the whole text from scratch instead of
            // appending to earlier input.
            mFormatter.clear();
            String formatted = "";
            for (int i = 0; i < digits.length(); i++) {
                char c = digits.charAt(i);
                // Only digits are fed in, so separators left by an earlier pass are dropped and
                // built again.
                if (Character.isDigit(c)) {
                    // Every digit left of the cursor is entered with remember-position, so the
                    // remembered spot ends just after the last such digit. For example, text 9123
                    // with the cursor at 2 remembers the place after the 1.
                    formatted = i < cursor ? mFormatter.inputDigitAndRememberPosition(c) : mFormatter.inputDigit(c);
                }
            }
            return formatted;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mSelfChange) return;
            String formatted = reformat(s, Selection.getSelectionEnd(s));
            // An unchanged text is left alone, which avoids an edit that would only fire the
            // watchers again.
            if (formatted.contentEquals(s)) return;
            mSelfChange = true;
            // Replacing the whole text fires this watcher again, and the flag makes that call
            // return at once. A text with no digits at all is cleared here.
            s.replace(0, s.length(), formatted);
            // Clamped to the new length in case the remembered position lies beyond it.
            Selection.setSelection(s, Math.min(mFormatter.getRememberedPosition(), s.length()));
            mSelfChange = false;
        }
    }
}
