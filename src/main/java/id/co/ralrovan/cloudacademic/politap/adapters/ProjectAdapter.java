/*
 * Shows Project entries as rows with the student's photo, name, NIM and the project title.
 * onCreateViewHolder inflates item_project, stores the parent's context and derives the photo URL
 * prefix from the session. onBindViewHolder reads both when it fills a row, so it relies on a
 * holder having been created first. Rows alternate between two background colors by position.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import de.hdodenhof.circleimageview.CircleImageView;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.academics.Project;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;

import java.util.List;

public class ProjectAdapter extends BaseRecyclerViewAdapter<Project> {

    SessionManager sessionManager;
    /**
     * Prefix that each student photo path is appended to; it is rebuilt on every
     * onCreateViewHolder call.
     */
    String urlImg;

    public ProjectAdapter(List<Project> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false);
        this.context = parent.getContext();
        sessionManager = new SessionManager(context);
        // Keeps all but the last 11 characters of the session base URL: a 30-character URL keeps
        // its first 19. A URL shorter than 11 characters makes substring throw.
        urlImg = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length() - 11);
        return new ProjectHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try{
            Project item = items.get(position);
            ProjectHolder projectHolder = (ProjectHolder) holder;

            // setting background color
            if(position % 2 == 0){
                // Even positions get pure_white and odd ones get blue_50, so position 3 gets
                // blue_50.
                projectHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }else{
                projectHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_50));
            }

            if (!Strings.isNullOrEmpty(item.getStudent().getPhoto())) {
                // The updatedAt signature changes Glide's cache key, so a new timestamp forces the
                // photo to be fetched again instead of being served from cache.
                Glide.with(context)
                        .load(urlImg + item.getStudent().getPhoto())
                        .dontAnimate()
                        .signature(new StringSignature(String.valueOf(item.getStudent().getUpdatedAt())))
                        .into(projectHolder.imgThumb);
            } else {
                int defaultIcon = Person.getDefaultIcon(item.getStudent().getGender());
                // Cancels any Glide request still attached to this recycled view, so a late photo
                // load cannot overwrite the default icon.
                Glide.clear(projectHolder.imgThumb);
                projectHolder.imgThumb.setImageResource(defaultIcon);
            }

            projectHolder.tvName.setText(item.getStudent().getName());
            projectHolder.tvNIM.setText(item.getStudent().getNim());
            projectHolder.tvProjetTitle.setText(item.getTitle());

        }catch (NullPointerException e){
            // A null student, or any other null reached above, stops the row midway. Views already
            // set keep their values, and a short toast is shown instead of a crash.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class ProjectHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imgThumb)
        CircleImageView imgThumb;

        @Bind(R.id.tvName)
        TextView tvName;

        @Bind(R.id.tvNIM)
        TextView tvNIM;

        @Bind(R.id.tvProjectTitle)
        TextView tvProjetTitle;

        @Bind(R.id.llBg)
        LinearLayout llBg;

        public ProjectHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
