/*
 * Shows one schedule event, loaded by id from the local database, as a dialog with a description
 * panel and three action panels: reminder, calendar entry and enrollment. Toggle buttons switch
 * which single panel is visible, and mState records that choice. The OK button commits the visible
 * panel. Reminder and calendar changes go through Utils and close the dialog at once. Enrollment
 * validates and saves the contact fields, posts them to the API and closes only after
 * RequestProgressDialog reports success, then records or deletes the local EnrolledTemp row.
 * onCreateView must run before any click, since it loads mEvent and derives each toggle's
 * activated state from the existing reminder, enrollment row and calendar event.
 */
package com.norradex.inforino.core.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.PreferencesHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.Utils;
import com.norradex.inforino.core.api.ApiRequest;
import com.norradex.inforino.core.api.dto.AttendEventDto;
import com.norradex.inforino.core.database.Address;
import com.norradex.inforino.core.database.DaoSession;
import com.norradex.inforino.core.database.EnrolledTemp;
import com.norradex.inforino.core.database.ScheduleEvent;
import com.norradex.inforino.core.ui.InforinoButton;
import com.norradex.inforino.core.ui.InforinoIncrementalField;
import com.norradex.inforino.core.ui.InforinoTintedToggleButton;
import com.norradex.inforino.core.ui.PrefixedEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import trikita.log.Log;

/**
 * Acts as its own click listener for every button, as the API response listener for the enrollment
 * request, and as the listener RequestProgressDialog reports its closing to.
 */
public class AttendEventDialog extends DialogFragment implements View.OnClickListener, ApiRequest.ResponseListener, RequestProgressDialog.OnDialogClosedListener {
	private static final String TAG = "AttendEventDialog";
	private static final String ARG_EVENT_ID = "ARG_EVENT_ID";

	/**
	 * Stays 0 when no arguments were set; it is both the ScheduleEvent key and the EnrolledTemp
	 * key.
	 */
	private long mEventId;
	/**
	 * Panel currently shown; commit() and remove() branch on it, so it must match the visible
	 * view.
	 */
	private State mState;

	private ScheduleEvent mEvent;
	private View mReminderView;
	private View mCalendarView;
	private View mEnrollView;
	private InforinoButton mOkButton;
	private InforinoIncrementalField mHours;
	private InforinoIncrementalField mMinutes;
	private InforinoButton mReminderRemoveButton;
	private InforinoButton mCalendarRemoveButton;
	private InforinoTintedToggleButton mCalendarButton;
	private InforinoTintedToggleButton mRemindButton;
	private InforinoTintedToggleButton mEnrollButton;
	private DialogInterface.OnDismissListener mOnDismissListener;
	/**
	 * Non-null only when a reminder already existed when the view was built; commit() then deletes
	 * the old reminder before inserting the new one.
	 */
	private Long mCalendarEventReminderId;
	/**
	 * Non-null only when a calendar entry already exists; it both shows the remove button and
	 * makes commit() delete before re-inserting.
	 */
	private Long mCalendarEventId;
	private PrefixedEditText mPhoneEdit;
	private PrefixedEditText mNameEdit;
	private PrefixedEditText mEmailEdit;
	private CheckBox mPrivacyAgree;
	/**
	 * The three contact fields that both the live text watchers and validate() require to be
	 * non-empty.
	 */
	private EditText[] mRequiredFields;
	/**
	 * Assigned only when the enrollment request was built, so the API callbacks can rely on it.
	 */
	private RequestProgressDialog mProgressDialog;
	private TextView mDescriptionView;
	private ImageButton mCloseButton;

	private enum State {
		Description, Reminder, Calendar, Enroll
	}

	/**
	 * The id travels in the argument bundle so it survives fragment recreation; putLong unboxes
	 * it, so a null id throws a NullPointerException here.
	 */
	public static AttendEventDialog newInstance(Long eventId) {
		AttendEventDialog fragment = new AttendEventDialog();
		Bundle args = new Bundle();
		args.putLong(ARG_EVENT_ID, eventId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Held in a plain field and forwarded from onDismiss; a framework-recreated fragment will not
	 * have it.
	 */
	public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
		mOnDismissListener = onDismissListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mEventId = getArguments().getLong(ARG_EVENT_ID, 0);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_schedule, container, false);

		// The row must exist: every following line reads from mEvent without a null check.
		mEvent = Core.getInstance().getDaoSession().getScheduleEventDao().load(mEventId);
		SimpleDateFormat df = new SimpleDateFormat("dd MMM", Locale.getDefault());

		TextView title = view.findViewById(R.id.schedule_title);
		title.setText(mEvent.getTitle());
		TextView date = view.findViewById(R.id.schedule_date);
		date.setText(String.format("%s, %s", df.format(mEvent.getDate()), mEvent.getTime()));

		mCloseButton = view.findViewById(R.id.dialog_close);
		mCloseButton.setOnClickListener(this);

		mOkButton = view.findViewById(R.id.dismiss_button);
		mOkButton.setOnClickListener(this);

		mDescriptionView = view.findViewById(R.id.schedule_description);
		mReminderView = view.findViewById(R.id.schedule_remind_group);
		mCalendarView = view.findViewById(R.id.schedule_calendar_group);
		mEnrollView = view.findViewById(R.id.schedule_enroll_group);
		View controlsView = view.findViewById(R.id.schedule_buttons_group);

		// Start instant is the event date plus getStartTime() seconds, e.g. 36000 adds ten hours;
		// if that is before now, the whole control group is hidden, so no action panel can be
		// opened.
		Calendar eventStart = Utils.getNormalizedCalendar();
		eventStart.setTime(mEvent.getDate());
		eventStart.add(Calendar.SECOND, mEvent.getStartTime());
		// Past events get no controls
		if (eventStart.getTime().before(Utils.getNormalizedCalendar().getTime())) {
			controlsView.setVisibility(View.GONE);
		}

		// Description
		mDescriptionView.setText(mEvent.getDescription());

		// Reminder
		mHours = view.findViewById(R.id.remind_hours);
		mMinutes = view.findViewById(R.id.remind_minutes);
		mReminderRemoveButton = view.findViewById(R.id.reminder_remove_button);
		mReminderRemoveButton.setOnClickListener(this);

		// Calendar
		mCalendarRemoveButton = view.findViewById(R.id.calendar_remove_button);
		mCalendarRemoveButton.setOnClickListener(this);

		// Controls
		mRemindButton = view.findViewById(R.id.remind_button);
		mRemindButton.setOnClickListener(this);
		mEnrollButton = view.findViewById(R.id.create_appointment_button);
		mEnrollButton.setOnClickListener(this);
		mCalendarButton = view.findViewById(R.id.add_to_calendar_button);
		mCalendarButton.setOnClickListener(this);

		//Enroll fields
		SharedPreferences contactPreferences = PreferencesHelper.getContactPreferences();
		mPhoneEdit = view.findViewById(R.id.checkout_phone);
		mPhoneEdit.setText(contactPreferences.getString("phone", ""));
		mNameEdit = view.findViewById(R.id.checkout_name);
		mNameEdit.setText(contactPreferences.getString("name", ""));
		mEmailEdit = view.findViewById(R.id.checkout_email);
		mEmailEdit.setText(contactPreferences.getString("email", ""));
		mPrivacyAgree = view.findViewById(R.id.checkout_privacy);
		// Shows or clears the required-field error live as the box is toggled, matching what
		// validate() does on submit.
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
		mRequiredFields = new EditText[]{mPhoneEdit, mNameEdit, mEmailEdit};
		// Each watcher captures its own field, so emptying one field marks only that field.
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
					if (TextUtils.isEmpty(s)) {
						field.setError(getString(R.string.required_field));
					} else {
						field.setError(null);
					}
				}
			});
		}

		// In separate address mode the current address's own enrollment flag wins when set;
		// otherwise the application style flag decides.
		DaoSession daoSession = Core.getInstance().getDaoSession();
		boolean enrollmentEnabled;
		if (Core.getInstance().getApplicationStyle().isSeparateAddressMode()) {
			Address address = daoSession.getAddressDao().load(Core.getInstance().getAddressId());
			if (address != null && address.getEventEnrollment() != null) {
				enrollmentEnabled = address.getEventEnrollment();
			} else {
				enrollmentEnabled = Core.getInstance().getApplicationStyle().isEventEnrollmentEnabled();
			}
		} else {
			enrollmentEnabled = Core.getInstance().getApplicationStyle().isEventEnrollmentEnabled();
		}
		if (!enrollmentEnabled) {
			mEnrollButton.setVisibility(View.GONE);
		}

		mState = State.Description;
		// Reminder
		Long[] reminder = Utils.getEventReminder(mEvent);
		if (reminder != null) {
			mCalendarEventReminderId = reminder[0];
			mHours.setValue((int) (reminder[1] / 60));
			mMinutes.setValue((int) (reminder[1] % 60));
			mRemindButton.setActivated(true);
		} else {
			mReminderRemoveButton.setVisibility(View.GONE);
		}

		// Enroll
		EnrolledTemp enrolled = Core.getInstance().getDaoSession().getEnrolledTempDao().load(mEventId);
		if (enrolled != null) {
			mEnrollButton.setActivated(true);
			mPhoneEdit.setEnabled(false);
			mNameEdit.setEnabled(false);
			mEmailEdit.setEnabled(false);
		}

		// Calendar
		mCalendarEventId = Utils.getCalendarEvent(mEvent);
		if (mCalendarEventId != null) {
			TextView calendarMessageView = view.findViewById(R.id.schedule_calendar_message);
			calendarMessageView.setText(R.string.should_remove_from_calendar);
			mCalendarButton.setActivated(true);
		} else {
			mCalendarRemoveButton.setVisibility(View.GONE);
		}

		return view;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The title feature is requested on the dialog before its content is set, and the window
		// is widened to the screen width.
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		return dialog;
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		if (mOnDismissListener != null) {
			mOnDismissListener.onDismiss(dialog);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == mRemindButton) {
			changeState((InforinoTintedToggleButton) view, State.Reminder);
		} else if (view == mEnrollButton) {
			changeState((InforinoTintedToggleButton) view, State.Enroll);
		} else if (view == mCalendarButton) {
			changeState((InforinoTintedToggleButton) view, State.Calendar);
		} else if (view == mCloseButton) {
			dismiss();
		} else if (view == mReminderRemoveButton || view == mCalendarRemoveButton) {
			remove();
		} else if (view == mOkButton) {
			if (commit()) {
				dismiss();
			}
		} else {
			Log.w(TAG, "Unknown action onClick view");
		}
	}

	/**
	 * All toggles are unchecked first. Tapping the button of the panel already open falls back to
	 * Description: with mState Reminder, a second tap on remind recurses with Description, which
	 * hides the reminder view and shows the description with no button checked.
	 */
	private void changeState(InforinoTintedToggleButton button, @NonNull State state) {
		mRemindButton.setChecked(false);
		mEnrollButton.setChecked(false);
		mCalendarButton.setChecked(false);

		if (state == mState) {
			changeState(button, State.Description);
		} else {
			if (state != State.Description) {
				button.setChecked(true);
			}
			updateView(mState, View.GONE);
			mState = state;
			updateView(mState, View.VISIBLE);
		}
	}

	private void updateView(State state, int visibility) {
		switch (state) {
			case Description:
				mDescriptionView.setVisibility(visibility);
				break;
			case Reminder:
				mReminderView.setVisibility(visibility);
				break;
			case Enroll:
				mEnrollView.setVisibility(visibility);
				break;
			case Calendar:
				mCalendarView.setVisibility(visibility);
				break;
			default:
				Log.w(TAG, "Unknown view");
				break;
		}
	}

	/**
	 * Returns whether the dialog may close. In Description state no case matches, so it logs,
	 * shows no toast and returns true.
	 */
	private boolean commit() {
		String message = null;
		switch (mState) {
			case Reminder:
				if (mCalendarEventReminderId != null) Utils.deleteEventReminder(mEvent);
				// Lead time is stored in minutes, e.g. 2 hours and 15 minutes become 135.
				Utils.insertEventReminder(mEvent, mHours.getValue() * 60 + mMinutes.getValue());
				message = String.format(getResources().getString(R.string.reminder_set_message),
						getResources().getQuantityString(R.plurals.hours, mHours.getValue(), mHours.getValue()),
						getResources().getQuantityString(R.plurals.minutes, mMinutes.getValue(), mMinutes.getValue()));
				break;
			case Enroll:
				if (validate()) {
					AttendEventDto enroll = new AttendEventDto();
					enroll.setAppsId(Core.getInstance().getInforinoAppsId());

					SharedPreferences.Editor editor = PreferencesHelper.getContactPreferences().edit();
					editor.putString("phone", mPhoneEdit.getText().toString());
					enroll.setPhone(mPhoneEdit.getText().toString());
					editor.putString("name", mNameEdit.getText().toString());
					enroll.setName(mNameEdit.getText().toString());
					editor.putString("email", mEmailEdit.getText().toString());
					enroll.setEmail(mEmailEdit.getText().toString());
					// Contact details are written synchronously so the next dialog pre-fills them
					// even if the request fails.
					editor.commit();
					enroll.setEventId(mEventId);
					// An already activated enroll button means the user is enrolled, so this
					// request cancels instead.
					enroll.setCancel(mEnrollButton.hasFlagActivated());
					enroll.setTermsAccepted(mPrivacyAgree.isChecked());

					String dataString = enroll.toString();
					Log.d(TAG, "Query: " + dataString);

					// Stays null if the URL cannot be built; then nothing is sent, no progress
					// dialog appears and the dialog stays open.
					ApiRequest request = null;
					try {
						request = new ApiRequest.Builder()
								.method(ApiRequest.Method.PostAttendEvent)
								.addParameter("device", "android")
								.addParameter("udid", Core.getInstance().getUdid())
								.setData(dataString)
								.build();
					} catch (MalformedURLException e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}

					if (request != null) {
						mProgressDialog = RequestProgressDialog.show(this,
								R.string.order_processing,
								R.string.order_accepted,
								R.string.order_failed);
						// The result comes back through onApiCallSuccess or onApiCallFailure.
						request.getResponse(null, this);
					}
				}
				// Return false to prevent dialog from dismissing
				return false;
			case Calendar:
				if (mCalendarEventId != null) Utils.deleteCalendarEvent(mEvent);
				Utils.insertCalendarEvent(mEvent);
				message = getResources().getString(R.string.added_to_calendar);
				break;
			default:
				Log.w(TAG, "commit: unknown state");
				break;
		}
		if (message != null) Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		return true;
	}

	/**
	 * Checks every field rather than stopping at the first, so each empty one shows its error;
	 * focus goes to the first failure in the order phone, name, email, checkbox.
	 */
	private boolean validate() {
		boolean status = true;
		View errorView = null;
		for (final EditText field : mRequiredFields) {
			if (TextUtils.isEmpty(field.getText())) {
				field.setError(getString(R.string.required_field));
				if (errorView == null) errorView = field;
				status = false;
			} else {
				field.setError(null);
			}
		}
		if (!mPrivacyAgree.isChecked()) {
			mPrivacyAgree.setError(getString(R.string.required_field));
			if (errorView == null) errorView = mPrivacyAgree;
			status = false;
		} else {
			mPrivacyAgree.setError(null);
		}
		if(errorView != null) errorView.requestFocus();
		return status;
	}

	/**
	 * Each branch asks for confirmation first; only the positive answer deletes the item through
	 * Utils and closes this dialog as well.
	 */
	private void remove() {
		switch (mState) {
			case Reminder:
				// The confirmation text reuses the reminder message built from the current hour
				// and minute values.
				ConfirmDialog rn = ConfirmDialog.newInstance("Удалить напоминание?", String.format(getResources().getString(R.string.reminder_set_message),
						getResources().getQuantityString(R.plurals.hours, mHours.getValue(), mHours.getValue()),
						getResources().getQuantityString(R.plurals.minutes, mMinutes.getValue(), mMinutes.getValue())), "Нет", "Да");
				rn.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Utils.deleteEventReminder(mEvent);
						dismiss();
					}
				});
				rn.show(getChildFragmentManager(), null);
				break;
			case Calendar:
				ConfirmDialog cc = ConfirmDialog.newInstance("Удалить событие?", "Удалить событие из календаря?", "Нет", "Да");
				cc.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Utils.deleteCalendarEvent(mEvent);
						dismiss();
					}
				});
				cc.show(getChildFragmentManager(), null);
				break;
			default:
				Log.w(TAG, "remove: unknown state");
				break;
		}
	}

	/**
	 * Only hands the outcome to the progress dialog; the local enrollment record is updated later
	 * in onDialogClosed.
	 */
	@Override
	public void onApiCallSuccess(Object response, Object request) {
		Log.d(TAG, "onApiCallSuccess");
		mProgressDialog.success();
	}

	@Override
	public void onApiCallFailure(Object response, Exception e) {
		Log.d(TAG, "onApiCallFailure");
		mProgressDialog.failure();
	}

	@Override
	public void onDialogClosed(boolean success) {
		if (success) {
			if (!mEnrollButton.hasFlagActivated()) {
				EnrolledTemp enrolledTemp = new EnrolledTemp();
				enrolledTemp.setId(mEventId);
				enrolledTemp.setEnrolled(true);
				Core.getInstance().getDaoSession().getEnrolledTempDao().insertOrReplace(enrolledTemp);
			} else {
				Core.getInstance().getDaoSession().getEnrolledTempDao().deleteByKey(mEventId);
			}
			AttendEventDialog.this.dismiss();
		}
	}
}
