/*
 * Connects the five @Bind fields of ProjectAdapter.ProjectHolder to views inside an inflated
 * item_project row, and releases them again. bind looks up each id under the source, casts the
 * view to the field's declared type and assigns it. unbind sets the same five fields back to null,
 * so the holder stops referencing the views.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import id.co.ralrovan.cloudacademic.politap.R;

public class ProjectAdapter$ProjectHolder$$ViewBinder<T extends ProjectAdapter.ProjectHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so each of
    // these ids must exist in the row layout.
    view = finder.findRequiredView(source, R.id.llBg, "field 'llBg'");
    target.llBg = (LinearLayout) finder.castView(view, R.id.llBg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.imgThumb, "field 'imgThumb'");
    target.imgThumb = (CircleImageView) finder.castView(view, R.id.imgThumb, "field 'imgThumb'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvNIM, "field 'tvNIM'");
    target.tvNIM = (TextView) finder.castView(view, R.id.tvNIM, "field 'tvNIM'");
    view = finder.findRequiredView(source, R.id.tvProjectTitle, "field 'tvProjetTitle'");
    target.tvProjetTitle = (TextView) finder.castView(view, R.id.tvProjectTitle, "field 'tvProjetTitle'");
  }

  @Override public void unbind(T target) {
    target.llBg = null;
    target.imgThumb = null;
    target.tvName = null;
    target.tvNIM = null;
    target.tvProjetTitle = null;
  }
}
