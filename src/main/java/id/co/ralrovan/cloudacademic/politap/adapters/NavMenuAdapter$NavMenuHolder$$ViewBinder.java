/*
 * Fills the icon, name and expand-arrow fields of a NavMenuHolder from its row layout, requiring
 * each id to be present and of the field's widget type. It runs once per holder, from the holder
 * constructor's call to ButterKnife.bind. unbind nulls the same three fields, so the two methods
 * must stay in step.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class NavMenuAdapter$NavMenuHolder$$ViewBinder<T extends NavMenuAdapter.NavMenuHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.imgIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgIcon, "field 'imgIcon'"), R.id.imgIcon, "field 'imgIcon'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.imgExpand = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgExpand, "field 'imgExpand'"), R.id.imgExpand, "field 'imgExpand'");
  }

  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.tvName = null;
    target.imgExpand = null;
  }
}
