/*
 * Fills the five view fields of a KuisionerDosenHolder from its row layout and clears them again.
 * bind looks up each id in the source view, requires it to exist, casts it to the field's widget
 * type and stores it on the target. unbind sets the same five fields back to null, so both methods
 * must name the same fields.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class KuisionerDosenAdapter$KuisionerDosenHolder$$ViewBinder<T extends KuisionerDosenAdapter.KuisionerDosenHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // The quoted field name passed to both calls only describes the field when the lookup or the
    // cast fails.
    target.tvNamaMk = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvNamaMk, "field 'tvNamaMk'"), R.id.tvNamaMk, "field 'tvNamaMk'");
    target.tvPengajar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPengajar, "field 'tvPengajar'"), R.id.tvPengajar, "field 'tvPengajar'");
    target.imgDiisi = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgDiisi, "field 'imgDiisi'"), R.id.imgDiisi, "field 'imgDiisi'");
    target.imgValid = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgValid, "field 'imgValid'"), R.id.imgValid, "field 'imgValid'");
    target.llKuisionerDosen = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llKuisionerDosen, "field 'llKuisionerDosen'"), R.id.llKuisionerDosen, "field 'llKuisionerDosen'");
  }

  @Override public void unbind(T target) {
    target.tvNamaMk = null;
    target.tvPengajar = null;
    target.imgDiisi = null;
    target.imgValid = null;
    target.llKuisionerDosen = null;
  }
}
