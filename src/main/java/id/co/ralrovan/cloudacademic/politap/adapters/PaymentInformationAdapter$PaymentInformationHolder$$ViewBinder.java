/*
 * Binds the ten view fields of a PaymentInformationAdapter holder to the views of one inflated
 * row, and clears them again. bind looks up each view by its layout id in source through the
 * Finder and casts it into the holder field of the matching type. unbind sets the same fields to
 * null so the holder no longer refers to the row's views. The two methods must cover the same
 * fields for a binding to be fully undone.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class PaymentInformationAdapter$PaymentInformationHolder$$ViewBinder<T extends PaymentInformationAdapter.PaymentInformationHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field imgThumb is filled from the view with id imgCaller, which matches the @Bind
    // annotation on that field in the holder.
    view = finder.findRequiredView(source, R.id.imgCaller, "field 'imgThumb'");
    target.imgThumb = finder.castView(view, R.id.imgCaller, "field 'imgThumb'");
    view = finder.findRequiredView(source, R.id.tvPostHeader, "field 'tvPostHeader'");
    target.tvPostHeader = finder.castView(view, R.id.tvPostHeader, "field 'tvPostHeader'");
    view = finder.findRequiredView(source, R.id.tvDatetime, "field 'tvDatetime'");
    target.tvDatetime = finder.castView(view, R.id.tvDatetime, "field 'tvDatetime'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.imgPost, "field 'imgPost'");
    target.imgPost = finder.castView(view, R.id.imgPost, "field 'imgPost'");
    view = finder.findRequiredView(source, R.id.tvPost, "field 'tvPost'");
    target.tvPost = finder.castView(view, R.id.tvPost, "field 'tvPost'");
    view = finder.findRequiredView(source, R.id.linearLampiran, "field 'linearLampiran'");
    target.linearLampiran = finder.castView(view, R.id.linearLampiran, "field 'linearLampiran'");
    view = finder.findRequiredView(source, R.id.tvFileName, "field 'tvFileName'");
    target.tvFileName = finder.castView(view, R.id.tvFileName, "field 'tvFileName'");
    view = finder.findRequiredView(source, R.id.btn_download, "field 'btn_download'");
    target.btn_download = finder.castView(view, R.id.btn_download, "field 'btn_download'");
    view = finder.findRequiredView(source, R.id.llPostHeader, "field 'llPostHeader'");
    target.llPostHeader = finder.castView(view, R.id.llPostHeader, "field 'llPostHeader'");
  }

  @Override
  public void unbind(T target) {
    target.imgThumb = null;
    target.tvPostHeader = null;
    target.tvDatetime = null;
    target.tvTitle = null;
    target.imgPost = null;
    target.tvPost = null;
    target.linearLampiran = null;
    target.tvFileName = null;
    target.btn_download = null;
    target.llPostHeader = null;
  }
}
