/*
 * Lists announcements on the dashboard as rows with a title, an author and date line, and an
 * image. The image base URL is taken from the activity's session when a holder is created. Each
 * bind sets the texts, loads the image with Glide and forwards row taps to the listener given at
 * construction, together with the item, holder and position.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.posts.Announcement;

import java.util.List;

public class DashboardBeritaAdapter extends BaseRecyclerViewAdapter<Announcement> {
    MainActivity activity;
    String urlImg;
    protected DashboardBeritaAdapterListener mListener;

    public DashboardBeritaAdapter(List<Announcement> items, DashboardBeritaAdapterListener listener, MainActivity activity) {
        super(items);
        this.mListener = listener;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_berita, parent, false);
        context = parent.getContext();
        try {
            // Same prefix rule as the contact list: the last 11 characters of the base URL are
            // dropped. A NullPointerException here is ignored, leaving urlImg at its previous
            // value, which is null before the first success.
            urlImg = activity.getSessionManager().getBaseUrl().substring(0,activity.getSessionManager().getBaseUrl().length()-11);
        } catch (NullPointerException e){

        }
        return new DashboardBeritaHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            final Announcement item = items.get(position);
            DashboardBeritaHolder appHolder = (DashboardBeritaHolder) holder;
            appHolder.tvJudulBerita.setText(item.getTitle());
            appHolder.tvDetailBerita.setVisibility(View.VISIBLE);
            // Puts the author name and the full date on two lines of the detail text. A null user
            // throws here, which ends the bind before the click listener and image are set.
            appHolder.tvDetailBerita.setText(item.getUser().getName() + "\n" + IndoCalendarFormat.getFullDate(item.getCreatedAt()));
            appHolder.llBeritaDashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time, not re-read when the tap happens.
                    mListener.onBeritaClick(item,(DashboardBeritaHolder) holder, position);
                }
            });
            // A null image throws here and is swallowed. An empty image shows the default gallery
            // icon, as a new row does.
            if (!item.getImage().isEmpty()) {
                // On a failed load Glide shows the gallery icon, the same as for a row with no
                // image.
                Glide.with(context).load(urlImg + item.getImage())
                        .error(R.drawable.ic_menu_gallery)
                        .into(appHolder.imgBerita);
            } else {
                Glide.clear(appHolder.imgBerita);
                appHolder.imgBerita.setImageResource(R.drawable.ic_menu_gallery);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Receives row taps; the holder is passed along with the item and its bind-time position.
     */
    public interface DashboardBeritaAdapterListener {
        public void onBeritaClick(Announcement item, DashboardBeritaHolder holder, int position);
    }

    public static class DashboardBeritaHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvJudulBerita)
        TextView tvJudulBerita;
        @Bind(R.id.tvDetailBerita)
        TextView tvDetailBerita;
        @Bind(R.id.imgBerita)
        ImageView imgBerita;
        @Bind(R.id.llBeritaDashboard)
        LinearLayout llBeritaDashboard;

        public DashboardBeritaHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
