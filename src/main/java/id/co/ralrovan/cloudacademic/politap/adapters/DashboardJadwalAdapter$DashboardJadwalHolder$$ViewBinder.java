/*
 * Binds the six views of a dashboard schedule row, four text views and two layouts, by resource ID
 * to the fields of a DashboardJadwalHolder, casting each to its field type. ButterKnife.bind in
 * the holder constructor runs this before any row is bound.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class DashboardJadwalAdapter$DashboardJadwalHolder$$ViewBinder<T extends DashboardJadwalAdapter.DashboardJadwalHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All six lookups are required, so a missing ID fails the bind with the quoted field name.
    view = finder.findRequiredView(source, R.id.tvJam, "field 'tvJam'");
    target.tvJam = finder.castView(view, R.id.tvJam, "field 'tvJam'");
    view = finder.findRequiredView(source, R.id.tvNamaMk, "field 'tvNamaMk'");
    target.tvNamaMk = finder.castView(view, R.id.tvNamaMk, "field 'tvNamaMk'");
    view = finder.findRequiredView(source, R.id.tvJenisPertemuan, "field 'tvJenisPertemuan'");
    target.tvJenisPertemuan = finder.castView(view, R.id.tvJenisPertemuan, "field 'tvJenisPertemuan'");
    view = finder.findRequiredView(source, R.id.tvRuangKuliah, "field 'tvRuangKuliah'");
    target.tvRuangKuliah = finder.castView(view, R.id.tvRuangKuliah, "field 'tvRuangKuliah'");
    view = finder.findRequiredView(source, R.id.llItemJadwal, "field 'llItemJadwal'");
    target.llItemJadwal = finder.castView(view, R.id.llItemJadwal, "field 'llItemJadwal'");
    view = finder.findRequiredView(source, R.id.llRuangan, "field 'llRuangan'");
    target.llRuangan = finder.castView(view, R.id.llRuangan, "field 'llRuangan'");
  }

  /**
   * Clears all six fields so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.tvJam = null;
    target.tvNamaMk = null;
    target.tvJenisPertemuan = null;
    target.tvRuangKuliah = null;
    target.llItemJadwal = null;
    target.llRuangan = null;
  }
}
