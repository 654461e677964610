/*
 * Shows a list of students in a RecyclerView, one row per student with photo, name and NIM.
 * onCreateViewHolder inflates the row, stores the parent's context in the inherited context field
 * and derives the photo URL prefix from the session's base URL. onBindViewHolder then fills a
 * StudentHolder: it alternates the row background, loads the photo with Glide or falls back to a
 * gender-based default icon, and hides the email, phone and grade views. A NullPointerException
 * during binding is caught and reported with a short toast instead of ending the app.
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
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.util.List;

public class StudentForGuardianshipAdapter extends BaseRecyclerViewAdapter<Student>
{

    /**
     * These three fields are replaced on every onCreateViewHolder call. RecyclerView creates a
     * holder before it binds one, so urlImg is set before onBindViewHolder reads it.
     */
    View view;
    SessionManager sessionManager;
    String urlImg;

    public StudentForGuardianshipAdapter(List<Student> items)
    {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
        context = parent.getContext();
        // A new SessionManager is made for each inflated row. For a base URL of 40 characters,
        // urlImg keeps its first 29.
        sessionManager = new SessionManager(context);
        // The base URL without its last 11 characters is the prefix for photo paths
        urlImg = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length() - 11);
        return new StudentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        try
        {
            Student item = items.get(position);
            final StudentHolder studentHolder = (StudentHolder) holder;
            // Odd positions get blue_25 and even ones white. For example, position 3 gives 3 % 2
            // == 1 and turns blue. Both branches set a colour, so a recycled row never keeps its
            // old one.
            if (position % 2 == 1)
                studentHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            else studentHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            if (!Strings.isNullOrEmpty(item.getPhoto()))
            {
                // The signature comes from the update time, so a new updatedAt makes Glide treat
                // the URL as a different image and not reuse the cached old photo. dontAnimate
                // shows the image without a fade.
                Glide.with(context)
                      .load(urlImg + item.getPhoto())
                      .dontAnimate()
                      .signature(new StringSignature(String.valueOf(item.getUpdatedAt())))
                      .into(studentHolder.imgThumb);
            } else
            {
                int defaultIconResId = Person.getDefaultIcon(item.getGender());
                // Clearing first cancels any Glide load still pending on this recycled view, so
                // that load cannot later replace the default icon.
                Glide.clear(studentHolder.imgThumb);
                studentHolder.imgThumb.setImageResource(defaultIconResId);
            }
            studentHolder.tvName.setText(item.getName());
            studentHolder.tvNIM.setText(item.getNim());

            // All three views are hidden for every row in this list.
            studentHolder.tvEmail.setVisibility(View.GONE);
            studentHolder.tvPhone.setVisibility(View.GONE);
            studentHolder.llGrade.setVisibility(View.GONE);

        } catch (NullPointerException e)
        {
            // This is reached, for example, when the item, its photo view or the context is null.
            // The row keeps whatever was set before the failure.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the views of one row. The constructor fills the annotated fields through ButterKnife,
     * using the ids given in the annotations.
     */
    public static class StudentHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.llBg)
        LinearLayout llBg;

        @Bind(R.id.imgThumb)
        ImageView imgThumb;

        @Bind(R.id.tvName)
        TextView tvName;

        @Bind(R.id.tvPhone)
        TextView tvPhone;

        @Bind(R.id.tvEmail)
        TextView tvEmail;

        @Bind(R.id.tvType)
        TextView tvType;

        @Bind(R.id.tvNIM)
        TextView tvNIM;

        @Bind(R.id.llGrade)
        LinearLayout llGrade;

        public StudentHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
