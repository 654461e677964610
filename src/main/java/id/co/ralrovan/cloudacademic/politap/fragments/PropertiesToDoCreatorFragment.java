/*
 * Lets the user pick a date and a time for a to-do item and passes each change to the hosting
 * activity. onCreate seeds one shared Calendar from the optional "date" argument in epoch
 * milliseconds, or else from the current moment. onCreateView shows that Calendar, builds both
 * picker dialogs from its fields and logs analytics, and onActivityCreated makes the two rows open
 * those dialogs. Each dialog callback edits the same Calendar in place, refreshes its label and
 * sends the whole date-time to the listener taken from the host in onAttach.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.creators.BaseCreator;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.interfaces.IPropertiesScheduleCreatorListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PropertiesToDoCreatorFragment extends BaseFragment {

    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    /**
     * Both picker callbacks edit this one Calendar, so choosing a new date keeps the hour and
     * minute already chosen, and the reverse.
     */
    private Calendar date;
    /**
     * Gives labels such as 14:05 whatever the device locale; a static SimpleDateFormat is shared
     * by every instance and is not thread-safe.
     */
    private static final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.US);

    private IPropertiesScheduleCreatorListener mListener;
    protected View v;
    private BaseCreator activity;

    @Bind(R.id.llDate) LinearLayout llDate;
    @Bind(R.id.tvDate) TextView tvDate;
    @Bind(R.id.llTime) LinearLayout llTime;
    @Bind(R.id.tvTime) TextView tvTime;

    public PropertiesToDoCreatorFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle and a missing key both give 0, and any value of 0 or less keeps the
        // current time rather than the epoch.
        long dateInt = (getArguments() == null) ? 0 : getArguments().getLong("date");

        date = Calendar.getInstance();
        if (dateInt > 0)
            date.setTimeInMillis(dateInt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        v = inflater.inflate(R.layout.fragment_properties_with_time, container, false);
        ButterKnife.bind(this, v);

        tvDate.setText(IndoCalendarFormat.getFullDate(date.getTimeInMillis()));
        tvTime.setText(timeFormatter.format(date.getTime()));

        // The dialog's starting selection is read from date only once, here, and the dialog needs
        // activity, which onAttach has already set.
        datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day change; monthOfYear is zero-based, like Calendar.MONTH,
                // and the hour and minute stay as they were.
                date.set(year, monthOfYear, dayOfMonth);
                tvDate.setText(IndoCalendarFormat.getFullDate(date.getTimeInMillis()));
                // Reports the combined date and time, not just the new date.
                mListener.onDateTimeChange(date.getTime());
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        // The dialog follows the device's 12- or 24-hour setting, while the label always uses
        // HH:mm.
        timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                date.set(Calendar.MINUTE, minute);
                // Zeroing seconds makes the reported time match the label, so picking 9:30 yields
                // 09:30:00.
                date.set(Calendar.SECOND, 0);
                tvTime.setText(timeFormatter.format(date.getTime()));
                mListener.onDateTimeChange(date.getTime());
            }
        }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), DateFormat.is24HourFormat(activity));

        trackAnalytic();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so both dialogs already exist when a row is tapped.
        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerDialog.show();
            }
        });
    }

    private void trackAnalytic() {
        //google analytic
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(getClass().getSimpleName())
                .build());
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseCreator or this cast throws; it also serves as the dialogs'
        // context.
        activity = (BaseCreator) context;
        try {
            // A host that is not a listener is only logged, and mListener stays null.
            mListener = (IPropertiesScheduleCreatorListener) context;
        } catch (ClassCastException e) {
            Logger.e("SCHEDULE CREATOR LISTENER", context.toString() + " must implement IAttachmentToolListener", e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener so the fragment no longer holds the detached host through it.
        mListener = null;
    }

}
