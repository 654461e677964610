/*
 * Holds the optional start and end dates and the location of an event being created or edited, and
 * reports each user change to the host activity. onAttach keeps the host both as the dialog
 * context and as the listener. onCreate seeds the fields from the "event" argument, and
 * onCreateView builds the views and the two date pickers from those fields. Only then does
 * onActivityCreated wire the listeners, so the seeded values are shown without being reported. The
 * Calendar fields are shared by the pickers and the switches, so a switch turned on reports
 * whatever date its calendar last held.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.creators.BaseCreator;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.interfaces.IPropertiesEventCreatorListener;
import id.co.ralrovan.cloudacademic.politap.models.posts.Event;

import java.util.Calendar;

/**
 * Properties panel of EventCreatorActivity: optional start and end dates, each behind a switch,
 * and the location; every change is reported to the host, which must be a BaseCreator
 * implementing IPropertiesEventCreatorListener.
 */
public class PropertiesEventCreatorFragment extends BaseFragment {

    /**
     * Built once per view in onCreateView from the calendar's date at that moment, and shown when
     * the matching row is tapped.
     */
    private DatePickerDialog dateStartPickerDialog;
    private DatePickerDialog dateEndPickerDialog;
    /**
     * Kept even while its switch is off, so switching back on restores the last picked day.
     */
    private Calendar dateStart;
    private Calendar dateEnd;
    /**
     * Read only when the views are built; after that the SwitchCompat itself holds the state.
     */
    private boolean switchStart;
    private boolean switchEnd;
    /**
     * Null unless the edited event had one; it goes into the text field before the field's watcher
     * is attached.
     */
    private String location;

    /**
     * Null when the host is not an IPropertiesEventCreatorListener, and again after onDetach.
     */
    private IPropertiesEventCreatorListener mListener;
    protected View v;
    private BaseCreator activity;

    SwitchCompat swDateStart;
    LinearLayout llDateStart;
    TextView tvDateStart;
    SwitchCompat swDateEnd;
    LinearLayout llDateEnd;
    TextView tvDateEnd;
    EditText etLocation;

    public PropertiesEventCreatorFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create mode has no arguments: both switches off, both dates now, no location. Edit mode
        // gets the intent extras, and the "event" JSON gives the same values the host read from it
        // (a date of zero or less means "not set").
        dateStart = Calendar.getInstance();
        dateEnd = Calendar.getInstance();

        Event event = (getArguments() == null) ? null
                : GsonFormatter.basic().fromJson(getArguments().getString("event"), Event.class);
        if (event != null) {
            // For example, an end date of 0 leaves dateEnd at now and its switch off.
            if (event.getStartDate() > 0) {
                dateStart.setTimeInMillis(event.getStartDate());
                switchStart = true;
            }
            if (event.getEndDate() > 0) {
                dateEnd.setTimeInMillis(event.getEndDate());
                switchEnd = true;
            }
            location = event.getLocation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        v = inflater.inflate(R.layout.fragment_properties_event_creator, container, false);
        swDateStart = (SwitchCompat) v.findViewById(R.id.swDateStart);
        llDateStart = (LinearLayout) v.findViewById(R.id.llDateStart);
        tvDateStart = (TextView) v.findViewById(R.id.tvDateStart);
        swDateEnd = (SwitchCompat) v.findViewById(R.id.swDateEnd);
        llDateEnd = (LinearLayout) v.findViewById(R.id.llDateEnd);
        tvDateEnd = (TextView) v.findViewById(R.id.tvDateEnd);
        etLocation = (EditText) v.findViewById(R.id.etLocation);

        swDateStart.setChecked(switchStart);
        swDateEnd.setChecked(switchEnd);
        // A date row is shown only while its switch is on, since only then is the date sent.
        llDateStart.setVisibility(switchStart ? View.VISIBLE : View.GONE);
        llDateEnd.setVisibility(switchEnd ? View.VISIBLE : View.GONE);
        // Both texts are filled even for a hidden row, so turning a switch on shows a date at
        // once.
        tvDateStart.setText(IndoCalendarFormat.getFullDate(dateStart.getTimeInMillis()));
        tvDateEnd.setText(IndoCalendarFormat.getFullDate(dateEnd.getTimeInMillis()));
        if (location != null)
            etLocation.setText(location);

        // Only the day changes; the time of day the calendar started with is kept.
        dateStartPickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Months are zero-based here: picking 10 June on a calendar that held 14:30 passes
                // monthOfYear 5 and keeps 14:30, so the host receives 10 June 14:30.
                dateStart.set(year, monthOfYear, dayOfMonth);
                tvDateStart.setText(IndoCalendarFormat.getFullDate(dateStart.getTimeInMillis()));
                mListener.onDateStartChange(dateStart.getTime());
            }
        }, dateStart.get(Calendar.YEAR), dateStart.get(Calendar.MONTH), dateStart.get(Calendar.DAY_OF_MONTH));

        // Works on dateEnd alone, in the same way as the start picker, without reference to
        // dateStart.
        dateEndPickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateEnd.set(year, monthOfYear, dayOfMonth);
                tvDateEnd.setText(IndoCalendarFormat.getFullDate(dateEnd.getTimeInMillis()));
                mListener.onDateEndChange(dateEnd.getTime());
            }
        }, dateEnd.get(Calendar.YEAR), dateEnd.get(Calendar.MONTH), dateEnd.get(Calendar.DAY_OF_MONTH));

        // Analytics are sent each time the view is built, not once per fragment.
        trackAnalytic();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are set after the initial values, so prefilling reports nothing; the host
        // already holds the same values.
        swDateStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llDateStart.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // The date is reported together with the switch. Turning a switch on therefore
                // hands the host the calendar's current value even if the picker is never opened,
                // and turning it off reports the date as well.
                mListener.onSwitchStartChange(isChecked);
                mListener.onDateStartChange(dateStart.getTime());
            }
        });

        swDateEnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llDateEnd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mListener.onSwitchEndChange(isChecked);
                mListener.onDateEndChange(dateEnd.getTime());
            }
        });

        llDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateStartPickerDialog.show();
            }
        });

        llDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateEndPickerDialog.show();
            }
        });

        etLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the whole current text, so the host always holds the latest
                // value; an emptied field sends an empty string.
                mListener.onLocationChange(s.toString());
            }
        });
    }

    /**
     * Sends an event hit with the default role's name as category and this class name as action.
     * It then sets the screen name before the screen-view hit, so that hit carries it.
     */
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
        // The cast to BaseCreator is not guarded, so a host of another type throws here. Only the
        // listener cast below is caught and logged, which leaves mListener null.
        activity = (BaseCreator) context;
        try {
            mListener = (IPropertiesEventCreatorListener) context;
        } catch (ClassCastException e) {
            Logger.e("EVENT CREATOR LISTENER", context.toString() + " must implement IPropertiesEventCreatorListener", e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference, so a detached fragment no longer calls into it.
        mListener = null;
    }

}
