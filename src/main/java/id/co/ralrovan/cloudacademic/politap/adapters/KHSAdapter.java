/*
 * Lists one card per Guardianship item, showing the period name, a table of its study plans
 * (subject, credits and letter grade), a credit total and the IPS to two decimals.
 * onCreateViewHolder sets both the inherited context and a SessionManager, and onBindViewHolder
 * needs both, so binding relies on a holder having been created first. When the session's default
 * role is the student role, the card shows a download button. The button builds a report request
 * from session data and the item's period and passes it to DownloadTask; for other roles the
 * button is hidden.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Encrypt;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.models.academics.Guardianship;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.utils.DownloadTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KHSAdapter extends BaseRecyclerViewAdapter<Guardianship> {
    /**
     * Replaced in each onCreateViewHolder from the parent's context; read during bind and again
     * inside the download click handler.
     */
    SessionManager sessionManager;

    public KHSAdapter(List<Guardianship> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_khs, parent, false);
        context = parent.getContext();

        sessionManager = new SessionManager(context);
        return new KRSHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final Guardianship item = items.get(position);
            final KRSHolder viewHolder = (KRSHolder) holder;

            if (item.getPeriod() != null) {
                viewHolder.tvSemester.setText(item.getPeriod().getName());
            } else {
                // Cleared explicitly, so a recycled card does not keep the previous period name.
                viewHolder.tvSemester.setText("");
            }
            List<StudentStudyPlan> studentStudyPlans = item.getStudentStudyPlans();

            // Inflater for the per-subject table rows added below.
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Make sure we remove all views except header view
            if (viewHolder.tableLayoutKHS.getChildCount() > 2) {
                // With two header rows and three subject rows, childCount is 5, and removeViews(2,
                // 3) leaves only the header before the new rows are added.
                int childCount = viewHolder.tableLayoutKHS.getChildCount();
                viewHolder.tableLayoutKHS.removeViews(2, childCount - 2);
            }

            // A null plan list leaves the table with only its header rows.
            if (studentStudyPlans != null) {
                int index = 0;
                for (StudentStudyPlan studentStudyPlan : studentStudyPlans) {
                    TableRow v = (TableRow) vi.inflate(R.layout.item_khs_subject, null);

                    // Stripes follow the plan's index within this card, not the adapter position:
                    // the first, third and later odd rows are white, and the second, fourth and so
                    // on are light blue.
                    if (index % 2 == 0) {
                        v.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
                    } else {
                        v.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
                    }

                    // The subject and credit cells are filled only when both the group and the
                    // subject exist; otherwise they keep the text from the freshly inflated row
                    // layout.
                    if (studentStudyPlan.getStudentGroup() != null && studentStudyPlan.getStudentGroup().getSubject() != null) {
                        TextView tvSubject = (TextView) v.findViewById(R.id.tvSubject);
                        tvSubject.setText(studentStudyPlan.getStudentGroup().getSubject().getName());

                        TextView tvSks = (TextView) v.findViewById(R.id.tvSks);
                        tvSks.setText(String.valueOf(studentStudyPlan.getStudentGroup().getSubject().getCredit()));
                    }

                    TextView tvScore = (TextView) v.findViewById(R.id.tvScore);
                    // The letter grade is set even when the subject is missing.
                    tvScore.setText(studentStudyPlan.getGradeAlphabet());

                    // Insert the TableRow after header row
                    viewHolder.tableLayoutKHS.addView(v);

                    index++;
                }
            }

            viewHolder.tvSksTotal.setText("Total: " + item.getSks() + " SKS");

            // An IPS of 3.456 shows as IPS: 3.46; String.format without a locale uses the device
            // default, so the decimal separator may be a comma.
            viewHolder.tvIPS.setText("IPS: " + String.format("%.2f", item.getIps()));

            // If getDefaultRoleId returns null, this call throws, and the catch below ends the
            // bind after the totals have been set.
            if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
                viewHolder.btn_download.setVisibility(View.VISIBLE);

                viewHolder.btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These values are read when the button is tapped, so they reflect the
                        // session at click time, not at bind time.
                        Map data = new HashMap<>();
                        data.put("nim", sessionManager.getUser().getUsername());
                        data.put("idperiode", item.getPeriodId());
                        data.put("idunit", sessionManager.getStudent().getDepartment().getId());
                        data.put("format", "pdf");
                        data.put("iskop", "1");
                        data.put("isttd", "1");
                        data.put("ismahasiswa", "1");

                        // The whole report parameter map travels as a single JSON string in the
                        // data field, next to the encoded token and the report name.
                        String jsonResponse = GsonFormatter.basic().toJson(data);

                        Map<String, String> params = new HashMap<>();
                        params.put("token", Encrypt.encodeToken(sessionManager.getToken()));
                        params.put("laporan", "rep_khsmahasiswa");
                        params.put("type", "POST");
                        params.put("data", jsonResponse);

                        // Uses the context that the most recent onCreateViewHolder stored on the
                        // adapter.
                        new DownloadTask().downloadLaporanPDF(context, params, sessionManager);
                    }
                });
            } else {
                // Only the visibility changes, so a click listener set by an earlier bind stays
                // attached to the hidden button.
                viewHolder.btn_download.setVisibility(View.GONE);
            }

        } catch (NullPointerException ex) {
            // A null in the item or the session ends the bind with a short toast, and the card
            // stays partly filled.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holder for one KHS card; ButterKnife binds its five fields in the constructor.
     */
    public static class KRSHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvSemester)          TextView tvSemester;
        @Bind(R.id.tableLayoutKHS)          TableLayout tableLayoutKHS;
        @Bind(R.id.tvSksTotal)          TextView tvSksTotal;
        @Bind(R.id.tvIPS)               TextView tvIPS;
        @Bind(R.id.btn_download)               Button btn_download;

        public KRSHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
