/*
 * Lists Teaching meetings in a RecyclerView, one item_teaching row per meeting. A tap on a row
 * opens a detail dialog, and a student group leader can also send an impression of a finished
 * meeting. The constructor keeps the host AuthController, the credit count and the period id, and
 * for a student session it parses the study plan JSON. onBindViewHolder fills in the date, title,
 * status, type and lecturer names, attaches the dialog click, and for students decides whether the
 * impression button shows. Saving an impression runs a RequestQueryAsyncTask on a thread pool; the
 * task posts the text through StudyRepository and reports the result with a toast.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.DetailTeachingDialog;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;
import id.co.ralrovan.cloudacademic.politap.models.academics.TeachingLecture;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

import java.util.ArrayList;
import java.util.List;

public class TeachingAdapter extends BaseRecyclerViewAdapter<Teaching> {

    /**
     * The host screen. It supplies the fragment manager for the detail dialog, the session token,
     * and the token and auth checks that run after a save.
     */
    AuthController activity;
    /**
     * Set only for a student session; the student branch of onBindViewHolder reads isLeader from
     * it.
     */
    StudentStudyPlan studentStudyPlan;
    /**
     * credit and periodId do not change what a row shows; they are passed to DetailTeachingDialog
     * as the "sks" and "periodId" arguments.
     */
    int credit;
    String periodId;

    public TeachingAdapter(List<Teaching> items, AuthController activity, String studyPlanJson, int credit, String periodId) {
        super(items);
        this.activity = activity;
        this.credit = credit;
        this.periodId = periodId;
        // Only a student session parses studyPlanJson; for any other role studentStudyPlan stays
        // null.
        if (SessionManager.getInstance(activity).getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT))
            studentStudyPlan = GsonFormatter.basic().fromJson(studyPlanJson, StudentStudyPlan.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teaching, parent, false);
        // context is refreshed from the parent at each holder creation; binding, dialogs and
        // toasts all use it.
        this.context = parent.getContext();
        parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return new TeachingLectureHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // A NullPointerException anywhere in binding, e.g. from a lecturer with no employee, skips
        // the remaining steps and shows a toast; views set before it keep their new values.
        try {
            final Teaching item = items.get(position);
            TeachingLectureHolder holder = (TeachingLectureHolder) holder1;

            // Alternating background: odd positions get blue_25 and even ones pure_white. Both
            // branches are needed because rows are reused.
            if (position % 2 == 1)
                holder.llTeachingLecture.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            else
                holder.llTeachingLecture.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));

            // item is final, so the listener captures this row's Teaching. A tap serialises it to
            // JSON and puts it, together with credit and periodId, into the dialog's arguments.
            holder.llTeachingLecture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailTeachingDialog detailTeachingDialog = new DetailTeachingDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("teaching", GsonFormatter.basic().toJson(item));
                    bundle.putInt("sks", credit);
                    bundle.putString("periodId", periodId);
                    detailTeachingDialog.setArguments(bundle);
                    detailTeachingDialog.show(activity.getSupportFragmentManager(), "DetailTeachingDialog");
                }
            });

            // The time range is always shown, and the full date is prefixed only for a positive
            // timestamp. E.g. with start 08:00, end 09:40 and a date of 0, the text is just "
            // (08:00 - 09:40)".
            String date = " (" + item.getStartTime() + " - " + item.getEndTime() + ")";
            if (item.getDate() > 0)
                date = IndoCalendarFormat.getFullDate(item.getDate()) + date;
            holder.tvDate.setText(date);
            holder.tvTitle.setText("Pertemuan ke-" + item.getMeetingTo());
            // The status line is hidden when the status is null, so a reused row does not keep the
            // previous meeting's status.
            if (item.getStatus() != null) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("Status: " + item.getStatus());
            } else {
                holder.tvStatus.setVisibility(View.GONE);
            }
            holder.tvType.setText(item.getType());

            // Collects each lecturer's employee name and joins them one per line; with a null
            // lecture list, an empty list is passed to join.
            List<String> teachingLecturer = new ArrayList<>();
            if (item.getTeachingLectures() != null) {
                for (TeachingLecture lecturer : item.getTeachingLectures()) {
                    teachingLecturer.add(lecturer.getEmployee().getName());
                }
            }
            holder.tvLecture.setText(Strings.join(teachingLecturer, "\n"));

            // The material plan is set as a hint rather than as text, so it shows only while the
            // view holds no text.
            holder.tvContent.setHint(item.getMaterialPlan());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Only student sessions touch the impression button; for other roles its visibility
            // stays as the layout or an earlier bind left it.
            if (SessionManager.getInstance(context).getDefaultRoleId().equals(Role.ROLE_STUDENT)) {
                // The button can show only when the meeting has no testimonials; with
                // testimonials present it is hidden.
                if (item.getTestimonials() == null || item.getTestimonials().size() == 0) {
                    // The button needs both a leader study plan and a status of "Selesai",
                    // compared ignoring case. Every other case in this branch sets it GONE, so a
                    // reused row cannot keep it visible.
                    if (studentStudyPlan.isLeader() && "Selesai".equalsIgnoreCase(item.getStatus())) {
                        holder.btAddStudentImpression.setVisibility(View.VISIBLE);
                        holder.btAddStudentImpression.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap builds a new dialog with a fresh EditText, and its text
                                // is read only when Simpan is pressed.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                final EditText edittext = new EditText(context);
                                builder.setTitle("Kesan Mahasiswa");
                                builder.setMessage("Tuliskan kesan anda terhadap pertemuan ini");
                                builder.setView(edittext);
                                builder.setPositiveButton("Simpan", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A repository is created for each save with the current
                                        // session token, and the task's callbacks share it: the
                                        // request is made in onCreateRequest and its status is
                                        // read back through callbackStatus.
                                        final StudyRepository studyRepository = new StudyRepository(SessionManager.getInstance(context).getToken());
                                        RequestQueryAsyncTask requestQueryAsyncTask = new RequestQueryAsyncTask(null, activity.getSessionManager().getToken()) {
                                            @Override
                                            public void onCreateRequest() {
                                                // Sends this meeting's id as a string together with
                                                // the typed impression, which may be empty.
                                                studyRepository.setTestimony(String.valueOf(item.getId()), edittext.getText().toString());
                                            }

                                            @Override
                                            protected ApplicationSystem callbackStatus() {
                                                return studyRepository.getSystem();
                                            }

                                            @Override
                                            public void onSuccessRequest() {
                                                Toast.makeText(TeachingAdapter.this.activity, "Berhasil menambahkan kesan.", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void afterCallbackRequest() {
                                                // After the request, validateToken receives the
                                                // task's system status, and then validateAuth runs.
                                                TeachingAdapter.this.activity.validateToken(getSystem());
                                                TeachingAdapter.this.activity.validateAuth();
                                            }

                                            @Override
                                            public void onErrorRequest() {
                                                Toast.makeText(TeachingAdapter.this.activity, "Gagal menambahkan kesan.", Toast.LENGTH_SHORT).show();
                                            }
                                        };
                                        // THREAD_POOL_EXECUTOR lets this save run in parallel with
                                        // other AsyncTasks instead of waiting behind them on the
                                        // serial executor.
                                        requestQueryAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                });
                                // Batal only closes the dialog; nothing is sent.
                                builder.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.show();
                            }
                        });
                    } else {
                        holder.btAddStudentImpression.setVisibility(View.GONE);
                    }
                } else {
                    holder.btAddStudentImpression.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Row views for one meeting; ButterKnife.bind in the constructor fills them, so they are ready
     * before the first bind.
     */
    public static class TeachingLectureHolder extends RecyclerView.ViewHolder {

        @Bind({R.id.llTeaching})
        LinearLayout llTeachingLecture;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind({R.id.tvStatus})
        TextView tvStatus;
        @Bind({R.id.tvTitle})
        TextView tvTitle;
        @Bind({R.id.tvMaterialPlan})
        TextView tvContent;
        @Bind(R.id.llFile)
        LinearLayout llFile;
        @Bind(R.id.tvFileName)
        TextView tvFileName;
        @Bind(R.id.tvLecture)
        TextView tvLecture;
        @Bind(R.id.tvPresenceCount)
        TextView tvPresenceCount;
        @Bind(R.id.tvType)
        TextView tvType;
        @Bind(R.id.btAddStudentImpression)
        Button btAddStudentImpression;

        public TeachingLectureHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
