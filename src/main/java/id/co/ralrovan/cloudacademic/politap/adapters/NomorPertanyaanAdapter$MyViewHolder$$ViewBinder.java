/*
 * Fills the single imgView field of a NomorPertanyaanAdapter.MyViewHolder from its row layout,
 * requiring that id to be present and an ImageView. unbind clears the field again.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class NomorPertanyaanAdapter$MyViewHolder$$ViewBinder<T extends NomorPertanyaanAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.imgView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgView, "field 'imgView'"), R.id.imgView, "field 'imgView'");
  }

  @Override public void unbind(T target) {
    target.imgView = null;
  }
}
