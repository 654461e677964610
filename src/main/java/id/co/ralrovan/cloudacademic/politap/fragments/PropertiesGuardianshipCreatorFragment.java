/*
 * Lets the user choose the supervising lecturer and the date and time of one guidance session, and
 * reports each choice to the host activity. onAttach stores the host. onCreate reads the preceptor
 * list and the edited entry from the arguments, and takes the starting moment from the host
 * through getDateTimeSchedule. onCreateView builds the spinner and both pickers from that state,
 * and onActivityCreated wires the listeners. The single Calendar date is shared by the date and
 * time pickers, so each picker changes only its own fields and every change sends the combined
 * moment.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.reflect.TypeToken;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.creators.BaseCreator;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.interfaces.IPropertiesGuidanceCreatorListener;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectGuidance;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectPreceptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Properties panel of GuidanceCreatorActivity for one thesis-guidance entry: the supervising
 * lecturer, picked from the "project_preceptor" list, and the date and time of the session; every
 * change is reported to the host, which must be a BaseCreator implementing
 * IPropertiesGuidanceCreatorListener.
 */
public class PropertiesGuardianshipCreatorFragment extends BaseFragment {

    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    private Calendar date;
    /**
     * Always shows 24-hour time with ASCII digits, whatever clock setting the time picker follows;
     * for example, 2:05 PM shows as 14:05.
     */
    private static final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.US);

    /**
     * Filled only in onCreate. Its order is the spinner's order, so a spinner position indexes
     * straight into it.
     */
    private List<ProjectPreceptor> projectPreceptors = new ArrayList<>();
    /**
     * Lecturer of the entry being edited; null in create mode.
     */
    private String employeeId;

    private IPropertiesGuidanceCreatorListener mListener;
    protected View v;
    private BaseCreator activity;

    Spinner spLecture;
    TextView tvNoLecture;
    LinearLayout llDate;
    TextView tvDate;
    LinearLayout llTime;
    TextView tvTime;

    public PropertiesGuardianshipCreatorFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            List<ProjectPreceptor> preceptors = GsonFormatter.basic().fromJson(getArguments().getString("project_preceptor"),
                    new TypeToken<List<ProjectPreceptor>>() {}.getType());
            // When the argument is absent or parses to null, the list stays empty.
            if (preceptors != null)
                projectPreceptors.addAll(preceptors);

            ProjectGuidance projectGuidance = GsonFormatter.basic().fromJson(getArguments().getString("project_guidance"), ProjectGuidance.class);
            if (projectGuidance != null && projectGuidance.getEmployee() != null)
                employeeId = projectGuidance.getEmployee().getId();
        }

        // The host set its date (now, or the edited entry's date) in its own onCreate, before
        // this fragment was added, so the picker starts from the same moment.
        date = Calendar.getInstance();
        // mListener is already set here because onAttach runs before onCreate. If the host is not
        // a listener or has no schedule, the date stays at now.
        if (mListener != null && mListener.getDateTimeSchedule() != null)
            date.setTime(mListener.getDateTimeSchedule());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        v = inflater.inflate(R.layout.fragment_properties_guardianship_creator, container, false);
        spLecture = (Spinner) v.findViewById(R.id.spLecture);
        tvNoLecture = (TextView) v.findViewById(R.id.tvNoLecture);
        llDate = (LinearLayout) v.findViewById(R.id.llDate);
        tvDate = (TextView) v.findViewById(R.id.tvDate);
        llTime = (LinearLayout) v.findViewById(R.id.llTime);
        tvTime = (TextView) v.findViewById(R.id.tvTime);

        // Each lecturer is shown with the kind of supervision, e.g. "Budi (Pembimbing 1)".
        List<String> lectureNames = new ArrayList<>();
        // Falls back to index 0, the first lecturer, in create mode or when the edited lecturer is
        // not in the list.
        int selected = 0;
        for (int i = 0; i < projectPreceptors.size(); i++) {
            ProjectPreceptor projectPreceptor = projectPreceptors.get(i);
            // A preceptor without an employee shows as "-", and an empty type adds no suffix.
            String name = projectPreceptor.getEmployee() == null ? "-" : Strings.nullToEmpty(projectPreceptor.getEmployee().getName());
            if (!Strings.isNullOrEmpty(projectPreceptor.getType()))
                name = name + " (" + projectPreceptor.getType() + ")";
            lectureNames.add(name);

            // The last match wins. For example, if employeeId equals the second preceptor's
            // employee id, selected becomes 1.
            if (employeeId != null && projectPreceptor.getEmployee() != null
                    && employeeId.equals(projectPreceptor.getEmployee().getId()))
                selected = i;
        }
        ArrayAdapter<String> lectureAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, lectureNames);
        lectureAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLecture.setAdapter(lectureAdapter);
        spLecture.setSelection(selected);

        // Without preceptors there is nothing to choose, and no lecturer is sent.
        spLecture.setVisibility(projectPreceptors.isEmpty() ? View.GONE : View.VISIBLE);
        tvNoLecture.setVisibility(projectPreceptors.isEmpty() ? View.VISIBLE : View.GONE);

        tvDate.setText(IndoCalendarFormat.getFullDate(date.getTimeInMillis()));
        tvTime.setText(timeFormatter.format(date.getTime()));

        // Built once per view, starting from the date held at that moment.
        datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day change, so the hour and minute from the time picker are
                // kept; for example, 3 May 09:30 picked to 10 May gives 10 May 09:30.
                date.set(year, monthOfYear, dayOfMonth);
                tvDate.setText(IndoCalendarFormat.getFullDate(date.getTimeInMillis()));
                mListener.onDateTimeChange(date.getTime());
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        // Takes input in the phone's 12- or 24-hour style, while tvTime always shows 24-hour time.
        timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                date.set(Calendar.MINUTE, minute);
                // Zeroing the seconds makes the reported moment fall on the chosen minute instead
                // of carrying the seconds from when the calendar was created.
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

        // The spinner reports its first selection once laid out, so the preselected lecturer
        // (the edited entry's, or the first one) reaches the host without a touch.
        spLecture.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position matches projectPreceptors because lectureNames was built in the same
                // loop, and the host receives the whole ProjectPreceptor, not its label.
                mListener.onLectureChoose(projectPreceptors.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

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

    /**
     * Sends an event hit with the default role's name as category and this class name as action.
     * It then names the screen before sending the screen-view hit.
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
            mListener = (IPropertiesGuidanceCreatorListener) context;
        } catch (ClassCastException e) {
            Logger.e("GUIDANCE CREATOR LISTENER", context.toString() + " must implement IPropertiesGuidanceCreatorListener", e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference, so a detached fragment no longer calls into it.
        mListener = null;
    }

}
