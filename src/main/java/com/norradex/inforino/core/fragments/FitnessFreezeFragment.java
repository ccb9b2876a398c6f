/*
 * Collects a request to freeze a fitness card and posts it to the server. onCreate merges the
 * stored freeze rules into one effective rule whose day limits bound the length field and whose
 * conditions text backs the terms link. onCreateView fills the contact fields from saved
 * preferences and wires the listeners. The submit tap runs validate, saves the contacts, builds a
 * FreezeDto and sends it. The API callbacks then drive the progress dialog, whose closing either
 * runs the host's "start" action or re-enables the button.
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

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.BaseDialog;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.PreferencesHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.Utils;
import com.norradex.inforino.core.api.ApiRequest;
import com.norradex.inforino.core.api.dto.FreezeDto;
import com.norradex.inforino.core.database.Address;
import com.norradex.inforino.core.database.AddressDao;
import com.norradex.inforino.core.database.FreezeRule;
import com.norradex.inforino.core.database.FreezeRuleDao;
import com.norradex.inforino.core.dialogs.RequestProgressDialog;
import com.norradex.inforino.core.ui.InforinoButton;
import com.norradex.inforino.core.ui.InforinoIncrementalField;
import com.norradex.inforino.core.ui.PrefixedEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import trikita.log.Log;

public class FitnessFreezeFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, InforinoIncrementalField.ValueChangeDelegate, ApiRequest.ResponseListener, RequestProgressDialog.OnDialogClosedListener {

	private static final String TAG = "Freeze";

	private PrefixedEditText mPhoneEdit;
	private PrefixedEditText mNameEdit;
	private PrefixedEditText mEmailEdit;

	private PrefixedEditText mCardNumber;
	private TextView mFreezeStart;
	/**
	 * Always holds a date (set in onCreateView), so it cannot show whether the user picked one;
	 * mDateIsSet tracks that.
	 */
	private Calendar mFreezeStartDate;
	private InforinoIncrementalField mFreezeLength;

	private PrefixedEditText mComments;
	private CheckBox mPrivacyAgree;

	private InforinoButton mCheckoutButton;

	private SimpleDateFormat mDateFormat;

	/**
	 * Checked in this order by validate, so the first empty one here gets focus before the date or
	 * the privacy box.
	 */
	private EditText[] mRequiredFields;
	private boolean mDateIsSet = false;

	/**
	 * Created only when a request is actually sent; the API callbacks report through it.
	 */
	private RequestProgressDialog mProgressDialog;

	/**
	 * The merged general and address rule; onCreate guarantees non-null minimum and maximum days,
	 * which increase, decrease and the initial length rely on.
	 */
	private FreezeRule mEffectiveRule;

	public static FitnessFreezeFragment newInstance() {
		Bundle args = new Bundle();
		FitnessFreezeFragment fragment = new FitnessFreezeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public FitnessFreezeFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());

		// The general rule (address 0) comes first; an address-specific rule overrides its non-empty values
		QueryBuilder<FreezeRule> qb = Core.getInstance().getDaoSession().getFreezeRuleDao().queryBuilder();
		// Ascending address id puts the general rule (0) first when it exists; if only the address
		// rule exists it becomes the base. When the current address id is 0, both conditions match
		// the same rows.
		qb.whereOr(FreezeRuleDao.Properties.AddressId.eq(0), FreezeRuleDao.Properties.AddressId.eq(Core.getInstance().getAddressId()))
				.orderAsc(FreezeRuleDao.Properties.AddressId);
		List<FreezeRule> freezeRules = qb.list();
		if (freezeRules.size() > 0) {
			mEffectiveRule = freezeRules.get(0);
			// Detached from the session's cache, so the changes below stay with this screen and the
			// next query loads the stored rule again.
			Core.getInstance().getDaoSession().getFreezeRuleDao().detach(mEffectiveRule);
			if (freezeRules.size() > 1) {
				FreezeRule secondRule = freezeRules.get(1);
				// Only positive limits and non-empty conditions override the general rule, so a
				// zero, missing or blank value in the address rule keeps the general one.
				if (secondRule.getDaysMinimum() != null && secondRule.getDaysMinimum() > 0) {
					// Example: general minimum 1 and maximum 30, address minimum 0 and maximum 45
					// give an effective range of 1 to 45 days.
					mEffectiveRule.setDaysMinimum(secondRule.getDaysMinimum());
				}
				if (secondRule.getDaysMaximum() != null && secondRule.getDaysMaximum() > 0) {
					mEffectiveRule.setDaysMaximum(secondRule.getDaysMaximum());
				}
				if (!TextUtils.isEmpty(secondRule.getConditions())) {
					mEffectiveRule.setConditions(secondRule.getConditions());
				}
			}
		} else {
			mEffectiveRule = new FreezeRule();
		}
		// Fallbacks for a missing rule or missing limits: 1 to 60 days.
		if (mEffectiveRule.getDaysMinimum() == null) {
			mEffectiveRule.setDaysMinimum(1);
		}
		if (mEffectiveRule.getDaysMaximum() == null) {
			mEffectiveRule.setDaysMaximum(60);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_fitness_freeze, container, false);

		StyleHelper.setBodyBackground(root);

		SharedPreferences contactPreferences = PreferencesHelper.getContactPreferences();

		mPhoneEdit = root.findViewById(R.id.checkout_phone);
		// Prefills from the values the submit handler saved last time, or empty on first use.
		mPhoneEdit.setText(contactPreferences.getString("phone", ""));
		mNameEdit = root.findViewById(R.id.checkout_name);
		mNameEdit.setText(contactPreferences.getString("name", ""));
		mEmailEdit = root.findViewById(R.id.checkout_email);
		mEmailEdit.setText(contactPreferences.getString("email", ""));

		mCardNumber = root.findViewById(R.id.freeze_card_number);
		mFreezeStartDate = Utils.getNormalizedMidnightCalendar();
		mFreezeStart = root.findViewById(R.id.freeze_from);
		mFreezeStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the picker on the currently held date; Calendar.MONTH is zero-based,
				// matching the month that onDateSet receives.
				DatePickerDialog.newInstance(FitnessFreezeFragment.this,
						mFreezeStartDate.get(Calendar.YEAR),
						mFreezeStartDate.get(Calendar.MONTH),
						mFreezeStartDate.get(Calendar.DATE),
						false)
						.show(getChildFragmentManager(), null);
			}
		});

		mFreezeLength = root.findViewById(R.id.freeze_length);
		mFreezeLength.setValueChangeDelegate(this);
		// Starts the length at the effective minimum, so the field opens inside the allowed range.
		mFreezeLength.setValue(mEffectiveRule.getDaysMinimum());

		mComments = root.findViewById(R.id.checkout_comment);

		mPrivacyAgree = root.findViewById(R.id.checkout_privacy);
		mPrivacyAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking shows the error immediately; checking clears it.
				if (!isChecked) {
					mPrivacyAgree.setError(getString(R.string.required_field));
				} else {
					mPrivacyAgree.setError(null);
				}
			}
		});

		mRequiredFields = new EditText[] {
				mPhoneEdit,
				mNameEdit,
				mEmailEdit,
				mCardNumber,
		};
		for (final EditText field : mRequiredFields) {
			field.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Live feedback only; validate repeats the same check on submit because
					// untouched fields never fire this.
					if (TextUtils.isEmpty(s)) {
						field.setError(getString(R.string.required_field));
					} else {
						field.setError(null);
					}
				}
			});
		}

		mCheckoutButton = root.findViewById(R.id.checkout_button);
		mCheckoutButton.setOnClickListener(this);

		TextView privacyRead = root.findViewById(R.id.checkout_privacy_read);
		privacyRead.setTextColor(Core.getInstance().getApplicationStyle().getColor2());
		privacyRead.setOnClickListener(this);
		TextView termsRead = root.findViewById(R.id.checkout_terms_read);
		termsRead.setTextColor(Core.getInstance().getApplicationStyle().getColor2());
		termsRead.setOnClickListener(this);

		return root;
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, String.format("onClick(%s)", v.getResources().getResourceName(v.getId())));
		if (R.id.checkout_button == v.getId()) {
			if (validate()) {
				FreezeDto order = new FreezeDto();
				order.setAppsId(Core.getInstance().getInforinoAppsId());

				SharedPreferences contactPreferences = PreferencesHelper.getContactPreferences();
				SharedPreferences.Editor contactsEditor = contactPreferences.edit();
				contactsEditor.putString("phone", mPhoneEdit.getText().toString());
				order.setPhone(mPhoneEdit.getText().toString());
				contactsEditor.putString("name", mNameEdit.getText().toString());
				order.setName(mNameEdit.getText().toString());
				contactsEditor.putString("email", mEmailEdit.getText().toString());
				order.setEmail(mEmailEdit.getText().toString());
				// commit writes synchronously, so the saved contacts are in place before the
				// request is built.
				contactsEditor.commit();

				// In separate-address mode the request goes to the selected address; otherwise to
				// the first non-deleted address, which requires at least one such address to
				// exist.
				if (Core.getInstance().getApplicationStyle().isSeparateAddressMode()) {
					order.setAppointmentAddressId(Core.getInstance().getAddressId());
				} else {
					List<Address> list = Core.getInstance().getDaoSession().getAddressDao().queryBuilder()
							.where(AddressDao.Properties.Deleted.eq(false))
							.list();
					order.setAppointmentAddressId(list.get(0).getId());
				}

				order.setCardNumber(mCardNumber.getText().toString());
				// Sends the displayed text, formatted with "d MMMM yyyy" in the device locale, not
				// the Calendar value.
				order.setStartDate(mFreezeStart.getText().toString());
				order.setDaysCount(mFreezeLength.getValue());

				order.setTermsAccepted(mPrivacyAgree.isChecked());
				order.setComments(mComments.getText().toString());

				// Disabled before sending so further taps cannot submit again; onDialogClosed
				// re-enables it after a failure.
				v.setEnabled(false);

				String query = order.toString();
				Log.d(TAG, "Query: " + query);

				ApiRequest request = null;
				try {
					request = new ApiRequest.Builder()
							.method(ApiRequest.Method.PostFreezeRequest)
							.addParameter("device", "android")
							.addParameter("udid", Core.getInstance().getUdid())
							.setData(query)
							.build();
				} catch (MalformedURLException e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}

				if (request != null) {
					// The three strings are the processing, accepted and failed messages; this
					// fragment receives the dialog's close event.
					mProgressDialog = RequestProgressDialog.show(this, R.string.order_processing, R.string.order_accepted, R.string.order_failed);
					request.getResponse(null, this);
				}
			}
		} else if (R.id.checkout_terms_read == v.getId()) {
			// Shows the conditions of the merged rule, so an address-specific text wins over the
			// general one.
			BaseDialog.show(this, "Условия заморозки карты", mEffectiveRule.getConditions());
		} else if (R.id.checkout_privacy_read == v.getId()) {
			BaseDialog.show(this, getString(R.string.checkout_privacy),
					Core.getInstance().getApplicationStyle().getPrivacyTerms()).setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Closing the privacy text in any way counts as agreement and ticks the box,
					// which also clears its error.
					mPrivacyAgree.setChecked(true);
				}
			});
		}
	}

	/**
	 * Marks every failing input rather than stopping at the first, focuses the first failure in
	 * order (required text fields, then date, then privacy box) and returns false if anything
	 * failed.
	 */
	private boolean validate() {
		boolean validationPassed = true;
		View firstFailedInput = null;
		for (EditText field : mRequiredFields) {
			if (TextUtils.isEmpty(field.getText())) {
				field.setError(getString(R.string.required_field));
				if (firstFailedInput == null) {
					firstFailedInput = field;
				}
				validationPassed = false;
			} else {
				field.setError(null);
			}
		}
		// Uses the flag rather than mFreezeStartDate, which always holds a date even when the user
		// never picked one.
		if (!mDateIsSet) {
			// The date field has no text watcher, so this error stays until onDateSet clears it.
			mFreezeStart.setError(getString(R.string.required_field));
			if (firstFailedInput == null) {
				firstFailedInput = mFreezeStart;
			}
			validationPassed = false;
		}
		if (!mPrivacyAgree.isChecked()) {
			mPrivacyAgree.setError(getString(R.string.required_field));
			if (firstFailedInput == null) {
				firstFailedInput = mPrivacyAgree;
			}
			validationPassed = false;
		} else {
			mPrivacyAgree.setError(null);
		}

		if (firstFailedInput != null) {
			firstFailedInput.requestFocus();
		}

		return validationPassed;
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
		// Marks the date as chosen so validate accepts it; the displayed text is what gets
		// submitted.
		mDateIsSet = true;
		mFreezeStartDate.set(year, month, day);
		mFreezeStart.setText(mDateFormat.format(mFreezeStartDate.getTime()));
		mFreezeStart.setError(null);
	}

	@Override
	public Integer increase(InforinoIncrementalField view) {
		Integer value = view.getValue();
		if (value < mEffectiveRule.getDaysMaximum()) {
			return value + 1;
		} else {
			return value;
		}
	}

	@Override
	public Integer decrease(InforinoIncrementalField view) {
		Integer value = view.getValue();
		if (value > mEffectiveRule.getDaysMinimum()) {
			return value - 1;
		} else {
			return value;
		}
	}

	@Override
	public String getFormattedValue(InforinoIncrementalField view) {
		// The count both chooses the plural form and fills the number, so 1 and 5 can get
		// different wording for "days".
		return getResources().getQuantityString(R.plurals.freeze_days, view.getValue(), view.getValue());
	}

	@Override
	public void onApiCallSuccess(Object caller, Object data) {
		Log.d(TAG, "onApiCallSuccess");
		// Only reached after a request was sent, which is when mProgressDialog is created.
		mProgressDialog.success();
	}

	@Override
	public void onApiCallFailure(Object caller, Exception e) {
		Log.d(TAG, "onApiCallFailure");
		mProgressDialog.failure();
	}

	@Override
	public void onDialogClosed(boolean successful) {
		Log.d(TAG, "onDialogClosed");
		// Success hands control to the host activity's "start" action, so the host must be a
		// BaseActivity; failure lets the user fix the input and submit again.
		if (successful) {
			((BaseActivity) getActivity()).performAction("start");
		} else {
			mCheckoutButton.setEnabled(true);
		}
	}

}
