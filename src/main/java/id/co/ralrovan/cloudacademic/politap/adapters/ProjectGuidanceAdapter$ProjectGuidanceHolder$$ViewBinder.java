/*
 * Connects the six @Bind fields of ProjectGuidanceAdapter.ProjectGuidanceHolder to views in an
 * inflated item_project_guidance row. bind finds each id under the source, casts it to the field
 * type and assigns it. It fails with the quoted field description when an id is missing or belongs
 * to another view type. unbind nulls all six fields.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class ProjectGuidanceAdapter$ProjectGuidanceHolder$$ViewBinder<T extends ProjectGuidanceAdapter.ProjectGuidanceHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgStatus, "field 'imgStatus'");
    // imgStatus is cast to ImageView to match the holder field, so the view with this id in the
    // layout must be an ImageView or a subclass.
    target.imgStatus = (ImageView) finder.castView(view, R.id.imgStatus, "field 'imgStatus'");
    view = finder.findRequiredView(source, R.id.llItem, "field 'llItem'");
    target.llItem = (LinearLayout) finder.castView(view, R.id.llItem, "field 'llItem'");
    view = finder.findRequiredView(source, R.id.tvTopic, "field 'tvTopic'");
    target.tvTopic = (TextView) finder.castView(view, R.id.tvTopic, "field 'tvTopic'");
    view = finder.findRequiredView(source, R.id.tvDiscussion, "field 'tvDiscussion'");
    target.tvDiscussion = (TextView) finder.castView(view, R.id.tvDiscussion, "field 'tvDiscussion'");
    view = finder.findRequiredView(source, R.id.tvLecture, "field 'tvLecture'");
    target.tvLecture = (TextView) finder.castView(view, R.id.tvLecture, "field 'tvLecture'");
    view = finder.findRequiredView(source, R.id.tvDatetime, "field 'tvDatetime'");
    target.tvDatetime = (TextView) finder.castView(view, R.id.tvDatetime, "field 'tvDatetime'");
  }

  /**
   * Clearing the fields lets the row views be released while the holder object lives on.
   */
  @Override public void unbind(T target) {
    target.imgStatus = null;
    target.llItem = null;
    target.tvTopic = null;
    target.tvDiscussion = null;
    target.tvLecture = null;
    target.tvDatetime = null;
  }
}
