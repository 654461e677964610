/*
 * Finds the five views of a KHS card by id, casts each to its field type and stores it in
 * KHSAdapter's holder, then nulls the fields again on unbind. If a required id is missing from the
 * layout, the finder fails during bind.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class KHSAdapter$KRSHolder$$ViewBinder<T extends KHSAdapter.KRSHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvSemester = finder.castView(finder.findRequiredView(source, R.id.tvSemester, "field 'tvSemester'"), R.id.tvSemester, "field 'tvSemester'");
    target.tableLayoutKHS = finder.castView(finder.findRequiredView(source, R.id.tableLayoutKHS, "field 'tableLayoutKHS'"), R.id.tableLayoutKHS, "field 'tableLayoutKHS'");
    target.tvSksTotal = finder.castView(finder.findRequiredView(source, R.id.tvSksTotal, "field 'tvSksTotal'"), R.id.tvSksTotal, "field 'tvSksTotal'");
    target.tvIPS = finder.castView(finder.findRequiredView(source, R.id.tvIPS, "field 'tvIPS'"), R.id.tvIPS, "field 'tvIPS'");
    target.btn_download = finder.castView(finder.findRequiredView(source, R.id.btn_download, "field 'btn_download'"), R.id.btn_download, "field 'btn_download'");
  }

  /**
   * Drops every view reference taken in bind, so the holder keeps none after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvSemester = null;
    target.tableLayoutKHS = null;
    target.tvSksTotal = null;
    target.tvIPS = null;
    target.btn_download = null;
  }
}
