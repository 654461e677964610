/*
 * Shows payment information in a RecyclerView, one row per PaymentInformation, using the
 * announcement row layout. onCreateViewHolder inflates the row and hands it to
 * PaymentInformationHolder, whose views ButterKnife fills. onBindViewHolder then renders the
 * item's information HTML in a WebView and hides the header, image, date, title and attachment
 * parts of the layout.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.models.finances.PaymentInformation;

import java.util.List;

public class PaymentInformationAdapter extends BaseRecyclerViewAdapter<PaymentInformation> {

    Activity activity;

    public PaymentInformationAdapter(List<PaymentInformation> dataSource, Activity activity) {
        super(dataSource);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_announcement, parent, false);
        // Stores the parent's context in the base adapter's context field each time a row is
        // created.
        context = parent.getContext();
        return new PaymentInformationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any NullPointerException while binding is caught and ignored, which leaves the row
        // filled only up to the failing step.
        try{
            PaymentInformation item = this.items.get(position);
            PaymentInformationHolder o = (PaymentInformationHolder) holder;
            // The row borrows the announcement layout, so each part this item has no data for is
            // hidden, starting with the post header.
            o.llPostHeader.setVisibility(View.GONE);

            // Keep inline images within the width of the view
            String information = item.getInformation();
            // The style block is prepended only when there is text, so a null value reaches the
            // WebView unchanged; for example "<p>Transfer</p>" becomes the style tag followed by
            // "<p>Transfer</p>".
            if (information != null) {
                String stylesImageInBody = "<style>img{display: inline;height: auto;max-width: 100%;}</style>";
                information = stylesImageInBody + information;
            }

            o.tvPost.getSettings().setJavaScriptEnabled(true);
            o.tvPost.getSettings().setSupportZoom(true);
            o.tvPost.getSettings().setDisplayZoomControls(true);
            o.tvPost.getSettings().setBuiltInZoomControls(true);
            // A null base URL together with the "text/html" type and utf-8 encoding makes the
            // WebView render the string as an HTML page.
            o.tvPost.loadDataWithBaseURL(null, information, "text/html", "utf-8", null);

            o.imgPost.setVisibility(View.GONE);
            o.tvDatetime.setVisibility(View.GONE);
            // The method name is written as the title text, but the next step hides the title
            // view, so the name is not displayed.
            o.tvTitle.setText(item.getMethod_name());
            o.tvTitle.setVisibility(View.GONE);

            //Attachment File
            o.linearLampiran.setVisibility(View.GONE);
        }catch (NullPointerException e){
        }
    }

    public static class PaymentInformationHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imgCaller)
        ImageView imgThumb;

        @Bind(R.id.tvPostHeader)
        TextView tvPostHeader;

        @Bind(R.id.tvDatetime)
        TextView tvDatetime;

        @Bind(R.id.tvTitle)
        TextView tvTitle;

        @Bind(R.id.imgPost)
        ImageView imgPost;

        /**
         * This field is a WebView, not a TextView, and it displays the HTML body.
         */
        @Bind(R.id.tvPost)
        WebView tvPost;

        @Bind(R.id.linearLampiran)
        LinearLayout linearLampiran;

        @Bind(R.id.tvFileName)
        TextView tvFileName;

        @Bind(R.id.btn_download)
        Button btn_download;

        @Bind(R.id.llPostHeader)
        LinearLayout llPostHeader;

        public PaymentInformationHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
