/*
 * Fills RecyclerView rows with announcements: author photo and name, date, title, an optional
 * picture, an HTML body in a WebView, and an optional attachment with a download button. Image and
 * file addresses are built by cutting the last eleven characters from base_url and appending each
 * item's relative path. onCreateViewHolder stores the parent's context in the inherited context
 * field, which onBindViewHolder and the click handler then use for Glide and DownloadTask. On API
 * 23 and up, downloads need WRITE_EXTERNAL_STORAGE, checked and requested against the activity
 * with request code 100.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.posts.Announcement;
import id.co.ralrovan.cloudacademic.politap.utils.DownloadTask;

import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class AnnouncementAdapter extends BaseRecyclerViewAdapter<Announcement> {
    DownloadManager downloadManager;
    /**
     * Used only for the storage permission check and request, so it must be the activity that
     * hosts the list.
     */
    Activity activity;
    /**
     * Must be at least eleven characters long, since binding removes its last eleven. A shorter
     * value throws StringIndexOutOfBoundsException, which the bind does not catch.
     */
    String base_url;

    public AnnouncementAdapter(List<Announcement> items, String base_url, Activity activity) {
        super(items);
        this.base_url = base_url;
        this.activity = activity;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_announcement, parent, false);
        // Refreshes the shared context on every new holder. RecyclerView creates a holder before
        // it binds one, so context is set by the time onBindViewHolder reads it.
        context = parent.getContext();

        return new AnnouncementHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final Announcement item = items.get(position);
            // strips the trailing API path from the base url
            String base_url_photo = base_url.substring(0, base_url.length() - 11);
            // Left null when there is no user; only the branch for a present user reads it.
            final String image_url = item.getUser() != null ? base_url_photo + item.getUser().getPhoto() : null;
            // Built even when getImage() is null, which gives a string ending in "null". It is
            // loaded only inside the non-null check further down.
            String image_img = base_url_photo + item.getImage();
            final String urlFile = base_url.substring(0, base_url.length() - 11) + item.getLinkFileBerita();
            final AnnouncementHolder holderAdapter = (AnnouncementHolder) holder;

            if (item.getUser() != null) {
                // The signature ties the cached photo to the user's updatedAt, so a changed
                // timestamp forces a fresh download instead of reusing the cached image. The
                // unknown-user icon covers both loading and failure.
                Glide.with(context).load(image_url).placeholder(R.drawable.ic_user_unknown).dontAnimate().signature(new StringSignature(String.valueOf(item.getUser().getUpdatedAt()))).error(R.drawable.ic_user_unknown).into(holderAdapter.imgThumb);
                holderAdapter.tvPostHeader.setText(item.getUser().getName());
            } else {
                // Clearing cancels any load still pending from an earlier item in this recycled
                // view, so that load cannot overwrite the default icon set next.
                Glide.clear(holderAdapter.imgThumb);
                holderAdapter.imgThumb.setImageResource(R.drawable.ic_user_unknown); //default image
                holderAdapter.tvPostHeader.setText("Administrator");
            }

            holderAdapter.tvDatetime.setText(IndoCalendarFormat.getFullDate(item.getCreatedAt()));
            holderAdapter.tvTitle.setText(Html.fromHtml(item.getTitle()));
            if (item.getImage() != null) {
                // Keyed to the announcement's updatedAt, like the photo. A failed load shows a
                // fallback drawable instead of an empty view.
                Glide.with(context).load(image_img).signature(new StringSignature(String.valueOf(item.getUpdatedAt()))).error(R.drawable.ic_action_emo_cry).into(holderAdapter.imgPost);
                holderAdapter.imgPost.setVisibility(View.VISIBLE);
            } else {
                holderAdapter.imgPost.setVisibility(View.GONE);
            }

            String content = item.getContent();
            // The style block scales inline images down to the WebView width. Null content is
            // passed on unchanged.
            if (content != null) {
                String myCss = "<style>"
                        + "img{"
                        + "display: inline;"
                        + "height: auto;"
                        + "max-width: 100%;"
                        + "}"
                        + "</style>";
                content = myCss + content;
            }

            holderAdapter.tvPost.getSettings().setJavaScriptEnabled(false);
            holderAdapter.tvPost.getSettings().setSupportZoom(true);
            holderAdapter.tvPost.getSettings().setDisplayZoomControls(true);
            holderAdapter.tvPost.getSettings().setBuiltInZoomControls(true);
            // With a null base URL, relative links and image paths inside the content have nothing
            // to resolve against, so images need absolute addresses.
            holderAdapter.tvPost.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

            if (item.getFileberita() == null) {
                holderAdapter.linearLampiran.setVisibility(View.GONE);
            } else {
                holderAdapter.linearLampiran.setVisibility(View.VISIBLE);
                holderAdapter.tvFileName.setText(item.getFileberita());
                // A new listener replaces the old one on every bind, so a recycled row downloads
                // the file of the item it now shows. urlFile and item are captured as finals for
                // that reason.
                holderAdapter.btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            // Without the permission, the tap only requests it; once it is
                            // granted, the user has to tap again to start the download.
                            if (checkPermission()) {
                                new DownloadTask(context, urlFile, item.getFileberita());
                            } else {
                                requestPermission();
                            }
                        } else {
                            String filename = "Unduh File";
                            // On older systems, the tap turns the button text into a link to
                            // urlFile. LinkMovementMethod then lets a later tap on that link text
                            // open the address.
                            holderAdapter.btn_download.setText(Html.fromHtml("<a href=\"" + urlFile + "\">" + filename + "</a>"));
                            holderAdapter.btn_download.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                });
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Static, so rows hold no reference to the adapter. ButterKnife fills its fields from the row
     * view in the constructor.
     */
    public static class AnnouncementHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgCaller) ImageView imgThumb;
        @Bind(R.id.tvPostHeader) TextView tvPostHeader;
        @Bind(R.id.tvDatetime) TextView tvDatetime;
        @Bind(R.id.tvTitle) TextView tvTitle;
        @Bind(R.id.imgPost) ImageView imgPost;
        @Bind(R.id.tvPost) WebView tvPost;
        @Bind(R.id.linearLampiran) LinearLayout linearLampiran;
        @Bind(R.id.tvFileName) TextView tvFileName;
        @Bind(R.id.btn_download) Button btn_download;

        public AnnouncementHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both branches make the same request, so the outcome does not depend on whether a rationale
     * should be shown. Below API 23 nothing is requested, since permissions are granted at install
     * time there.
     */
    protected void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 100);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    }

    /**
     * The adapter is not an Activity, so the system never calls this directly; it runs only if the
     * host activity passes its result on. It handles only request code 100. An empty grantResults,
     * as when the request is cancelled, counts as denied and is logged.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.e("value", "Permission Denied, You cannot use local drive .");
            }
        }
    }
}
