/*
 * Connects the nine widget fields of an AnnouncementHolder to views found inside one announcement
 * row, and nulls them again on unbind. The holder's constructor calls ButterKnife.bind with its
 * item view, so every lookup here searches that row only. A row layout missing any id, or holding
 * a different view type, makes binding fail outright.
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

/**
 * Fields are assigned directly, so they must stay non-private in the nested holder class.
 */
public class AnnouncementAdapter$AnnouncementHolder$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.adapters.AnnouncementAdapter.AnnouncementHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field imgThumb is filled from the view with id imgCaller. The message text names the
    // field, so an error about 'imgThumb' points at a missing or mistyped imgCaller view.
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
    // btn_download is cast to Button. The adapter later sets link text and a movement method on
    // it, and both work because Button extends TextView.
    view = finder.findRequiredView(source, R.id.btn_download, "field 'btn_download'");
    target.btn_download = finder.castView(view, R.id.btn_download, "field 'btn_download'");
  }

  /**
   * Clearing all nine fields drops the holder's view references. This list must match bind one for
   * one.
   */
  @Override public void unbind(T target) {
    target.imgThumb = null;
    target.tvPostHeader = null;
    target.tvDatetime = null;
    target.tvTitle = null;
    target.imgPost = null;
    target.tvPost = null;
    target.linearLampiran = null;
    target.tvFileName = null;
    target.btn_download = null;
  }
}
