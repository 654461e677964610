/*
 * Lists the students of a study plan with photo, name, student number, attendance, grade and a
 * star for the group leader. onCreateViewHolder inflates item_user and also sets the context, the
 * session manager and the image host that onBindViewHolder later reads, so binding depends on a
 * holder having been created first. Each bind fills every view of the recycled holder from one
 * StudentStudyPlan and turns a NullPointerException into a short toast.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;

import java.util.List;

public class StudentPresenceAdapter extends BaseRecyclerViewAdapter<StudentStudyPlan> {
    /**
     * Prefix joined with each student's photo path; set in onCreateViewHolder.
     */
    String urlImg;
    SessionManager sessionManager;

    public StudentPresenceAdapter(List<StudentStudyPlan> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
        context = parent.getContext();
        sessionManager = new SessionManager(context);
        // image host: the base URL without its last 11 characters
        urlImg = sessionManager.getBaseUrl().substring(0,sessionManager.getBaseUrl().length()-11);
        return new StudentHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            final StudentStudyPlan item = items.get(position);
            final StudentHolder studentHolder = (StudentHolder) holder;
            if (position % 2 == 1) {
                studentHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                studentHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }
            if (!Strings.isNullOrEmpty(item.getStudent().getPhoto())) {
                // Loads the photo from urlImg plus the photo path. The signature built from
                // updatedAt changes the cache key, so a newer updatedAt loads a fresh image
                // instead of the cached one.
                Glide.with(context)
                        .load(urlImg + item.getStudent().getPhoto())
                        .dontAnimate()
                        .signature(new StringSignature(String.valueOf(item.getStudent().getUpdatedAt())))
                        .into(studentHolder.imgThumb);
            } else {
                int defaultIcon = Person.getDefaultIcon(item.getStudent().getGender());
                // Clearing first cancels any load still running for this recycled view, so a
                // previous student's photo cannot replace the default icon afterwards.
                Glide.clear(studentHolder.imgThumb);
                studentHolder.imgThumb.setImageResource(defaultIcon);
            }

            studentHolder.tvName.setText(item.getStudent().getName());
            // Visibility is set explicitly on each bind rather than relying on the layout's
            // default.
            studentHolder.tvNIM.setVisibility(View.VISIBLE);
            studentHolder.tvNIM.setText("NIM: " + item.getStudent().getNim());
            studentHolder.tvPresence.setVisibility(View.VISIBLE);
            studentHolder.tvPercentage.setVisibility(View.VISIBLE);
            // Without presence data the row shows "- / -" and 0%. Otherwise it shows getAttend
            // over getFinish, e.g. "Kehadiran: 10 / 14", followed by getPercentage and a % sign.
            if (item.getStudentPresence() != null) {
                studentHolder.tvPresence.setText("Kehadiran: " + item.getStudentPresence().getAttend() + " / " + item.getStudentPresence().getFinish());
                studentHolder.tvPercentage.setText("Persentase: " + String.valueOf(item.getStudentPresence().getPercentage()) + "%");
            } else {
                studentHolder.tvPresence.setText("Kehadiran: - / -");
                studentHolder.tvPercentage.setText("Persentase: 0%");
            }

            // Rounds to one decimal in the default locale, so 3.46 shows as 3.5, and some locales
            // use a comma instead of the point.
            studentHolder.tvGrade.setText(String.format("%.1f", item.getGrade()));
            studentHolder.tvGrade.setVisibility(View.VISIBLE);

            // The star is hidden as INVISIBLE, keeping its space, for students who are not the
            // group leader.
            if (item.isLeader()) {
                studentHolder.imgStar.setVisibility(View.VISIBLE);
            } else {
                studentHolder.imgStar.setVisibility(View.INVISIBLE);
            }
        } catch (NullPointerException e) {
            // A NullPointerException, for example from a plan without a student, stops binding
            // this row at that point and shows a short toast.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }

    }

    public static class StudentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.llBg)
        LinearLayout llBg;
        @Bind(R.id.imgThumb)
        ImageView imgThumb;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvPresence)
        TextView tvPresence;
        @Bind(R.id.tvPercentage)
        TextView tvPercentage;
        @Bind(R.id.tvNIM)
        TextView tvNIM;
        @Bind(R.id.tvGrade)
        TextView tvGrade;
        @Bind(R.id.llGrade)
        LinearLayout llGrade;
        @Bind(R.id.imgStar)
        ImageView imgStar;

        public StudentHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

}
