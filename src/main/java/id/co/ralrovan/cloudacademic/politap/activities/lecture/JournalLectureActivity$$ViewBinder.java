/*
 * Connects the journal lecture activity to its layout. bind looks up each view by resource ID,
 * casts it to the type of the matching field and stores it on the target. It also attaches click
 * listeners that call the target's handler methods. The date view is both stored and clickable,
 * and the back, file and save buttons only get listeners. unbind clears the stored fields again,
 * so bind must run first, once the layout is set.
 */
package id.co.ralrovan.cloudacademic.politap.activities.lecture;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class JournalLectureActivity$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.lecture.JournalLectureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is bound in two steps: find the view, then cast it to the field's declared type.
    // A layout that uses a different widget class for an ID fails at the cast, not later when the
    // field is used.
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.title, "field 'title'");
    target.title = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.tvFileName, "field 'tvFileName'");
    target.tvFileName = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.tvFileName, "field 'tvFileName'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.etPertemuan, "field 'etPertemuan'");
    target.etPertemuan = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.etPertemuan, "field 'etPertemuan'");
    // The schedule date view is stored in etTanggal and is also a click target. Its description
    // names both the field and the method, so an error message covers both uses.
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.etTanggalJadwal, "field 'etTanggal' and method 'setEtTanggalJadwal'");
    target.etTanggal = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.etTanggalJadwal, "field 'etTanggal'");
    // The debouncing listener drops rapid repeat clicks, so one tap opens one date picker. The
    // same applies to the back, file and save handlers below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEtTanggalJadwal();
      }
    });
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.formatFile, "field 'formatFile'");
    target.formatFile = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.formatFile, "field 'formatFile'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.etWaktuMulai, "field 'etWaktuMulai'");
    target.etWaktuMulai = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.etWaktuMulai, "field 'etWaktuMulai'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.etWaktuSelesai, "field 'etWaktuSelesai'");
    target.etWaktuSelesai = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.etWaktuSelesai, "field 'etWaktuSelesai'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.etSks, "field 'etSks'");
    target.etSks = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.etSks, "field 'etSks'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.etLokasi, "field 'etLokasi'");
    target.etLokasi = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.etLokasi, "field 'etLokasi'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.etRencanaMateri, "field 'etRencanaMateri'");
    target.etRencanaMateri = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.etRencanaMateri, "field 'etRencanaMateri'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.etRealisasiMateri, "field 'etRealisasiMateri'");
    target.etRealisasiMateri = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.etRealisasiMateri, "field 'etRealisasiMateri'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.spJenisKuliah, "field 'spJenisKuliah'");
    target.spJenisKuliah = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.spJenisKuliah, "field 'spJenisKuliah'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.spRuangKuliah, "field 'spRuangKuliah'");
    target.spRuangKuliah = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.spRuangKuliah, "field 'spRuangKuliah'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.spStatus, "field 'spStatus'");
    target.spStatus = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.spStatus, "field 'spStatus'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.btn_hapus, "field 'btn_hapus'");
    target.btn_hapus = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.btn_hapus, "field 'btn_hapus'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.progressBar, "field 'progressBar'");
    // The back, file-pick and save buttons are found only to attach listeners and are not stored
    // in any field. The activity cannot reach them through fields, and unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.btn_back, "method 'btn_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.btn_file, "method 'btn_pilih_file'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_pilih_file();
      }
    });
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.btn_save, "method 'btn_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.tvFileName = null;
    target.etPertemuan = null;
    target.etTanggal = null;
    target.formatFile = null;
    target.etWaktuMulai = null;
    target.etWaktuSelesai = null;
    target.etSks = null;
    target.etLokasi = null;
    target.etRencanaMateri = null;
    target.etRealisasiMateri = null;
    target.spJenisKuliah = null;
    target.spRuangKuliah = null;
    target.spStatus = null;
    target.btn_hapus = null;
    target.progressBar = null;
  }
}
