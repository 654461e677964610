/*
 * Shows one row per student, with a spinner for recording attendance and, optionally, a coloured
 * marker for how close the student is. Each bind picks a starting spinner choice from three
 * sources: the all-present flag, the student's stored status and, when the student has
 * coordinates, the distance from the given point. It then attaches a listener that writes every
 * choice, as a one-letter code, into the attendance map held by the dialog. One spinner adapter,
 * built in the constructor over the label list, is shared by every row.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.StudentAttendanceFragmentDialog;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StudentAttendanceAdapter extends BaseRecyclerViewAdapter<Student> {
    /**
     * Labels shown in the spinner. A chosen index is turned into a code with presencesInitial.get,
     * so index 3 'Ijin' becomes 'I' and index 0 '-' becomes the empty string.
     */
    List<String> presences = new ArrayList<>();
    List<String> presencesInitial = new ArrayList<>();
    List<Student> students = new ArrayList<>();
    List<String> listOnRange = new ArrayList<>();
    List<String> listOutRange = new ArrayList<>();
    AuthController activity;
    ArrayAdapter<String> presenceAdapter;
    StudentAttendanceFragmentDialog fragmentDialog;
    boolean isAllAttend;
    /**
     * When true every row shows the range marker. When false the marker is hidden, although its
     * colour is still set.
     */
    boolean imgRange;
    /**
     * Reference point, in degrees, that each student's coordinates are measured against.
     */
    double latit;
    double longit;
    boolean isLogin = false;
    String loc;
    protected SessionManager sessionManager;
    protected String univ;
    protected String username;

    public StudentAttendanceAdapter(List<Student> items, AuthController activity, StudentAttendanceFragmentDialog dialog, boolean isAll, String loc, double latit, double longit, boolean imgR) {
        super(items);
        this.activity = activity;
        this.students = items;
        fragmentDialog = dialog;
        isAllAttend = isAll;
        this.latit = latit;
        this.longit = longit;
        this.imgRange = imgR;
        presences.add("-");
        presences.add("Hadir");
        presences.add("Alpha");
        presences.add("Ijin");
        presences.add("Sakit");

        // status codes, in the same order as presences
        presencesInitial.add("");
        presencesInitial.add("H");
        presencesInitial.add("A");
        presencesInitial.add("I");
        presencesInitial.add("S");

        // All row spinners share this one adapter, so a change to presences after binding would
        // show in every row at once.
        presenceAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, presences);
        presenceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_attendance, parent, false);
        context = parent.getContext();
        // Keeps the list from giving focus to the children of its rows, such as the spinners.
        parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return new StudentAttendanceHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A NullPointerException anywhere in binding is caught below. The row's spinner then loses
        // its listener and a 'not found' toast is shown.
        try {
            final Student student = items.get(position);

            StudentAttendanceHolder studentHolder = (StudentAttendanceHolder) holder;

            // Odd positions get the tinted background and even ones get white, so position 3 is
            // tinted and position 4 is white.
            if (position % 2 == 1) {
                studentHolder.llOuterContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                studentHolder.llOuterContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }

            studentHolder.spAttendance.setAdapter(presenceAdapter);

            // The default choice is index 0 ('-', code ''), unless every student is to be marked
            // present, in which case it is index 1 ('H').
            if (!isAllAttend) {
                studentHolder.spAttendance.setSelection(presencesInitial.indexOf(""));
            } else {
                studentHolder.spAttendance.setSelection(presencesInitial.indexOf("H"));
            }

            // A status already recorded for the student replaces the default, but only when not
            // marking everyone present. The code is looked up in presencesInitial, so 'S' selects
            // 'Sakit'.
            if (!isAllAttend) {
                if (student.getTeachingAttendance() != null && student.getTeachingAttendance().getStatus() != null) {
                    studentHolder.spAttendance.setSelection(presencesInitial.indexOf(student.getTeachingAttendance().getStatus()));
                }
            }

            // Final copy of the position for the listener, which reads the student from students
            // at this index, not from the local student.
            final int itemPosition = position;

            studentHolder.tvName.setText(student.getName());
            studentHolder.tvId.setText(student.getId());

            if (imgRange==true) {
                studentHolder.imgRange.setVisibility(View.VISIBLE);
            } else {
                studentHolder.imgRange.setVisibility(View.GONE);
            }

            // Yellow is set on every bind because holders are reused. It stays yellow when the
            // student has no coordinates.
            studentHolder.imgRange.setImageResource(R.drawable.circle_yellow);

            // A student is located only when both latitude and longitude are non-zero. Otherwise
            // the selection chosen above stands.
            if (student.getLatitude() != 0.0 && student.getLongitude() != 0.0) {

                Location location1 = new Location("Lokasi Sekarang");
                location1.setLatitude(latit);
                location1.setLongitude(longit);

                Location location2 = new Location("Lokasi Tujuan");
                location2.setLatitude(student.getLatitude());
                location2.setLongitude(student.getLongitude());

                // distanceTo gives metres, so the check below accepts students within 10 m. For
                // example, 8.5 m turns the marker green and selects 'Hadir', while 12 m turns it
                // red and resets to '-'. Either result overrides both the all-present default and
                // any stored status.
                Double distance = Double.valueOf(location1.distanceTo(location2));

                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                df.format(distance);
                double jarak = distance;
                if (jarak <= 10) {
                    studentHolder.imgRange.setImageResource(R.drawable.circle_green);
                    studentHolder.spAttendance.setSelection(presencesInitial.indexOf("H"));
                } else {
                    studentHolder.imgRange.setImageResource(R.drawable.circle_red);
                    studentHolder.spAttendance.setSelection(presencesInitial.indexOf(""));
                }
            }


            studentHolder.spAttendance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                    // The map is keyed by NIM and always ends up holding the code of the chosen
                    // index. Any existing entry is removed before the new code is put, so choosing
                    // 'Alpha' stores 'A'.
                    if (!fragmentDialog.getAttendance().containsKey(students.get(itemPosition).getNim())) {
                        fragmentDialog.putAttendance(students.get(itemPosition).getNim(), presencesInitial.get(position));
                    } else {
                        fragmentDialog.removeAttendance(students.get(itemPosition).getNim());
                        fragmentDialog.putAttendance(students.get(itemPosition).getNim(), presencesInitial.get(position));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (
                NullPointerException ex
                ) {
            ((StudentAttendanceHolder) holder).spAttendance.setOnItemSelectedListener(null);
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Holds the five views of one row. The constructor fills them from the item view through
     * ButterKnife.
     */
    public static class StudentAttendanceHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.spAttendance)
        Spinner spAttendance;

        @Bind(R.id.llOuterContainer)
        LinearLayout llOuterContainer;

        @Bind(R.id.tvName)
        TextView tvName;

        @Bind(R.id.tvId)
        TextView tvId;

        @Bind(R.id.imgRange)
        ImageView imgRange;


        public StudentAttendanceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
