/*
 * Shows a dialog where the user picks a pickup day and a pickup time from an address's work
 * schedule, then hands the chosen moment to a listener. onCreate builds all the data once: a map
 * from normalized weekday to 15-minute slot labels, a filtered list of today's slots that come
 * after now plus the serving time, and labels for the upcoming days that have slots. onCreateView
 * fills two NumberPickers from this data, and updateTimePickerValues refills the time picker
 * whenever the day changes. onClick parses the chosen day and slot labels back into a Date,
 * reusing mNearest to hold the result.
 */
package com.norradex.inforino.core.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.Utils;
import com.norradex.inforino.core.database.Address;
import com.norradex.inforino.core.database.AddressDao;
import com.norradex.inforino.core.database.WorkSchedule;
import com.norradex.inforino.core.ui.InforinoButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PickupTimeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key under which newInstance stores the title and onCreate reads it back.
     */
    private static final String ARG_TITLE = "ARG_TITLE";

    /**
     * Number of days, starting today, that are checked for slots when the application style does
     * not limit pickup to today.
     */
    private static final int DAYS_AHEAD = 30;

    private String mTitle;
    private NumberPicker mDayPicker, mTimePicker;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private OnPickupTimeChosenListener mOnPickupTimeChosenListener;
    /**
     * Earliest allowed pickup, now plus the dinner serving time; onClick later overwrites it with
     * the chosen day and time, and that value is what the listener receives.
     */
    private Calendar mNearest;
    /**
     * Formats slot labels and parses them back in onClick; zero-padded "HH:mm" labels sort as
     * strings in time order, which the comparison with slots[0] in onClick relies on.
     */
    private SimpleDateFormat mTimeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Adds the year to the "E, MMM d" label format used for mDays, so a label with the year
     * appended parses back to a date.
     */
    private SimpleDateFormat mDayFormat = new SimpleDateFormat("E, MMM d yyyy", Locale.getDefault());
    /**
     * Normalized weekday to slot labels; every weekday in one schedule's range shares the same
     * list instance.
     */
    private Map<Long, List<String>> mWorkTime;
    /**
     * Labels of days with at least one slot, in date order; an index here equals the day picker's
     * value.
     */
    private List<String> mDays;
    /**
     * Today's slots that fall strictly after mNearest, gathered from every schedule that covers
     * today.
     */
    private List<String> mTodayWorkTime;

    /**
     * Keeps the title in the arguments Bundle, so it is restored when the fragment is recreated.
     */
    public static PickupTimeDialog newInstance(final String message) {
        PickupTimeDialog dialog = new PickupTimeDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, message);
        dialog.setArguments(args);

        return dialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setOnPickupTimeChosenListener(OnPickupTimeChosenListener onPickupTimeChosenListener) {
        mOnPickupTimeChosenListener = onPickupTimeChosenListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE, "");
        }

        Long addressId = Core.getInstance().getAddressId();
        AddressDao addressDao = Core.getInstance().getDaoSession().getAddressDao();
        Address address;
        // An id of 0 falls back to the first address that is not marked deleted.
        if (addressId == 0) {
            address = addressDao.queryBuilder().where(AddressDao.Properties.Deleted.eq(false)).limit(1).list().get(0);
        } else {
            address = addressDao.load(addressId);
        }

        mNearest = Utils.getNormalizedCalendar();
        int servingTime = Core.getInstance().getPickupTerms().getDinnerServingTime();
        // For example, at 12:10 with a serving time of 30, mNearest is 12:40, and only today's
        // slots after 12:40 are offered.
        mNearest.add(Calendar.MINUTE, servingTime);

        mWorkTime = new HashMap<>();
        mTodayWorkTime = new ArrayList<>();
        for (WorkSchedule workSchedule : address.getSchedule()) {
            List<String> workTime = new ArrayList<>();
            Calendar start = Utils.getNormalizedMidnightCalendar();
            Calendar end = Utils.getNormalizedMidnightCalendar();
            // Both calendars start at today's midnight; dayStart is today's weekday, used to test
            // whether this schedule covers today.
            Long dayStart = Utils.getNormalizedDayOfWeek(start.get(Calendar.DAY_OF_WEEK));

            if (!workSchedule.getIs24h()) {
                start.set(Calendar.HOUR_OF_DAY, workSchedule.getTimeOpenHour());
                start.set(Calendar.MINUTE, workSchedule.getTimeOpenMinute());
                // The window is shrunk by the serving time at both ends: open 10:00, close 22:00
                // and serving 30 give slots from 10:30 to 21:30.
                start.add(Calendar.MINUTE, servingTime);

                end.set(Calendar.HOUR_OF_DAY, workSchedule.getTimeCloseHour());
                end.set(Calendar.MINUTE, workSchedule.getTimeCloseMinute());
                end.add(Calendar.MINUTE, -servingTime);

                // When the shrunk start is not before the end, the end moves to the next day, as
                // for 18:00–02:00; a window shorter than twice the serving time is moved the same
                // way.
                if (start.getTimeInMillis() >= end.getTimeInMillis()) {
                    end.add(Calendar.DATE, 1);
                }
            } else {
                // A 24h schedule runs from midnight to the next midnight, giving 97 slots from
                // 00:00 through 23:45 and a closing 00:00.
                end.add(Calendar.DATE, 1);
            }

            // Pickup slots every 15 minutes within the working hours
            while (end.getTimeInMillis() >= start.getTimeInMillis()) {
                // Slots after midnight of an overnight window have tomorrow's date here, so they
                // also count as later than mNearest.
                if (dayStart >= workSchedule.getWDayStart()
                        && dayStart <= workSchedule.getWDayEnd()
                        && start.getTimeInMillis() > mNearest.getTimeInMillis()) {
                    mTodayWorkTime.add(mTimeFormatter.format(start.getTime()));
                }
                // Every slot goes into the full list, whether or not it has already passed.
                workTime.add(mTimeFormatter.format(start.getTime()));
                start.add(Calendar.MINUTE, 15);
            }
            // A later schedule covering the same weekday replaces the earlier entry, and a range
            // whose start is above its end maps no weekday.
            for (Long dayOfWeek = workSchedule.getWDayStart(); dayOfWeek <= workSchedule.getWDayEnd(); ++dayOfWeek) {
                mWorkTime.put(dayOfWeek, workTime);
            }
        }

        Calendar today = Utils.getNormalizedMidnightCalendar();
        SimpleDateFormat format = new SimpleDateFormat("E, MMM d", Locale.getDefault());
        // Taken before the loop advances the calendar, so it can be checked against the first
        // entry of mDays.
        String todayLabel = format.format(today.getTime());
        mDays = new ArrayList<>();
        // One iteration when pickup is limited to today, otherwise DAYS_AHEAD; each iteration
        // moves forward one calendar day.
        for (int i = 0; i < (Core.getInstance().getApplicationStyle().isPickupOnlyToday() ? 1 : DAYS_AHEAD); ++i) {
            List<String> workHours = mWorkTime.get(Utils.getNormalizedDayOfWeek(today.get(Calendar.DAY_OF_WEEK)));
            if (workHours != null && workHours.size() > 0) {
                mDays.add(format.format(today.getTime()));
            }
            today.add(Calendar.DAY_OF_YEAR, 1);
        }
        // No slots left today: drop today from the list, if it was added
        if (mTodayWorkTime.size() == 0 && mDays.size() > 0 && mDays.get(0).equals(todayLabel)) {
            mDays.remove(0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed here, before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pickup_time, container, false);

        mDayPicker = view.findViewById(R.id.pickup_picker_day);
        mDayPicker.setMinValue(0);
        // With no day listed the picker shows one blank entry, and OK finds no day to report.
        mDayPicker.setMaxValue(Math.max(mDays.size() - 1, 0));
        // Blocking descendant focus keeps the picker's text field from taking focus, so no
        // keyboard opens and values cannot be typed.
        mDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mDayPicker.setDisplayedValues(mDays.isEmpty() ? new String[]{""} : mDays.toArray(new String[mDays.size()]));
        mDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateTimePickerValues();
            }
        });
        // Without wrapping, scrolling stops at the first and last day instead of cycling.
        mDayPicker.setWrapSelectorWheel(false);

        mTimePicker = view.findViewById(R.id.pickup_picker_time);
        mTimePicker.setMinValue(0);
        mTimePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Reads mDayPicker's value, so the day picker must be set up before this call.
        updateTimePickerValues();
        mTimePicker.setWrapSelectorWheel(false);

        InforinoButton nearestButton = view.findViewById(R.id.pickup_picker_btn_nearest);
        // Both buttons share onClick; the nearest button also confirms the choice.
        nearestButton.setOnClickListener(this);

        InforinoButton okButton = view.findViewById(R.id.pickup_picker_btn_ok);
        okButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog to full screen width; the window only exists once the dialog
            // has started.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void updateTimePickerValues() {
        List<String> today;
        // Index 0 shows the filtered today list only while today is still listed, or when no day is
        // listed at all. Otherwise index 0 is a later day and gets its full schedule.
        if (mDays.isEmpty() || mTodayWorkTime.size() > 0 && mDayPicker.getValue() == 0) {
            today = mTodayWorkTime;
        } else {
            Calendar currentDay = Utils.getNormalizedCalendar();
            try {
                // Day labels carry no year, so the current year is appended to parse the label
                // back to a weekday; a day that would fall before today is in the next year.
                currentDay.setTime(mDayFormat.parse(mDays.get(mDayPicker.getValue()) + " " + currentDay.get(Calendar.YEAR)));
                if (currentDay.before(Utils.getNormalizedMidnightCalendar())) currentDay.add(Calendar.YEAR, 1);
                // A weekday missing from the map gives null, which becomes an empty slot list
                // below.
                today = mWorkTime.get(Utils.getNormalizedDayOfWeek(currentDay.get(Calendar.DAY_OF_WEEK)));
            } catch (ParseException e) {
                // After a parse failure the time picker shows a single blank entry.
                FirebaseCrashlytics.getInstance().recordException(e);
                today = null;
            }

            if (today == null) {
                today = new ArrayList<>();
            }
        }


        // The max value drops to 0 first, because NumberPicker rejects a displayed array shorter
        // than the current range. Without this, switching to a day with fewer slots would throw.
        // No slot at all shows one blank entry, which OK cannot parse.
        mTimePicker.setMaxValue(0);
        // Setting the max to 0 also clamps the value to 0, so every refill selects the first slot.
        mTimePicker.setDisplayedValues(today.isEmpty() ? new String[]{""} : today.toArray(new String[today.size()]));
        mTimePicker.setMaxValue(Math.max(today.size() - 1, 0));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mOnDismissListener != null) {
            // The caller's listener runs before the fragment's own dismiss handling.
            mOnDismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pickup_picker_btn_nearest) {
            // Jumps to the earliest listed day; the refill selects its first slot, and the click
            // then confirms like OK.
            mDayPicker.setValue(0);
            updateTimePickerValues();
        }

        Calendar timeCalendar = Utils.getNormalizedCalendar();
        try {
            // Parses the day label into mNearest at midnight. Any failure, including an empty
            // mDays or a blank slot, is recorded and returns without notifying or dismissing, so
            // the dialog stays open.
            mNearest.setTime(mDayFormat.parse(mDays.get(mDayPicker.getValue()) + " " + mNearest.get(Calendar.YEAR)));
            if (mNearest.before(Utils.getNormalizedMidnightCalendar())) mNearest.add(Calendar.YEAR, 1);
            timeCalendar.setTime(mTimeFormatter.parse(mTimePicker.getDisplayedValues()[mTimePicker.getValue()]));
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return;
        }

        // Only the hour and minute come from the parsed slot; its date fields are ignored.
        mNearest.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
        mNearest.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
        // A slot listed after the first one but not later than it, or one of today's that reads as
        // already past, is after midnight: 00:30 of 18:00–02:00, or the closing 00:00 of a 24h day.
        String[] slots = mTimePicker.getDisplayedValues();
        if (mTimePicker.getValue() > 0 && slots[mTimePicker.getValue()].compareTo(slots[0]) <= 0
                || mNearest.before(Utils.getNormalizedCalendar())) {
            mNearest.add(Calendar.DATE, 1);
        }

        if (mOnPickupTimeChosenListener != null) {
            // Without a listener the choice is dropped, but the dialog still closes.
            mOnPickupTimeChosenListener.onPickupTimeChosen(mNearest.getTime());
        }

        dismiss();
    }

    /**
     * Receives the chosen pickup day and time as one Date.
     */
    public interface OnPickupTimeChosenListener {

        void onPickupTimeChosen(final Date pickupTime);
    }
}
