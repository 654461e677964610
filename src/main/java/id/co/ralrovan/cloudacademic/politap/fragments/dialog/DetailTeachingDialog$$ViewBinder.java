/*
 * Wires a DetailTeachingDialog's view fields and click handlers to the views of its layout through
 * ButterKnife's Finder. bind looks up each id in source, casts the view to the field's type and
 * stores it on the target. Five buttons also get a DebouncingOnClickListener that calls the
 * matching dialog method. unbind clears the same fields so the dialog stops holding views. The
 * dialog must call bind after its content view is set and before it touches any of these fields.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import id.co.ralrovan.cloudacademic.politap.R;

public class DetailTeachingDialog$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.fragments.dialog.DetailTeachingDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string when the id is absent
    // from source, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.llTeaching, "field 'llTeaching'");
    // castView converts the found view to the field's declared type, such as LinearLayout here.
    target.llTeaching = finder.castView(view, R.id.llTeaching, "field 'llTeaching'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvLecture, "field 'tvLecture'");
    target.tvLecture = finder.castView(view, R.id.tvLecture, "field 'tvLecture'");
    view = finder.findRequiredView(source, R.id.tvMaterialPlan, "field 'tvMaterialPlan'");
    target.tvMaterialPlan = finder.castView(view, R.id.tvMaterialPlan, "field 'tvMaterialPlan'");
    view = finder.findRequiredView(source, R.id.llFile, "field 'llFile'");
    target.llFile = finder.castView(view, R.id.llFile, "field 'llFile'");
    view = finder.findRequiredView(source, R.id.tvFileName, "field 'tvFileName'");
    target.tvFileName = finder.castView(view, R.id.tvFileName, "field 'tvFileName'");
    view = finder.findRequiredView(source, R.id.tvPresenceCount, "field 'tvPresenceCount'");
    target.tvPresenceCount = finder.castView(view, R.id.tvPresenceCount, "field 'tvPresenceCount'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvRealContent, "field 'tvRealContent'");
    target.tvRealContent = finder.castView(view, R.id.tvRealContent, "field 'tvRealContent'");
    view = finder.findRequiredView(source, R.id.tvStudentFeedbackContent, "field 'tvStudentFeedbackContent'");
    target.tvStudentFeedbackContent = finder.castView(view, R.id.tvStudentFeedbackContent, "field 'tvStudentFeedbackContent'");
    view = finder.findRequiredView(source, R.id.vSeparator, "field 'vSeparator'");
    // vSeparator is declared as a plain View, so it is stored without a cast.
    target.vSeparator = view;
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'btn_edit'");
    target.btn_edit = finder.castView(view, R.id.btn_edit, "field 'btn_edit'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
    // pending, so a fast double tap runs the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // target is final so the anonymous listener can capture it; the click calls straight
          // into the dialog instance that was bound.
          target.btn_edit();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_showqr, "field 'btn_showqr' and method 'btn_showqr'");
    target.btn_showqr = finder.castView(view, R.id.btn_showqr, "field 'btn_showqr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.btn_showqr();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_absensi, "field 'btn_absensi' and method 'btn_absensi'");
    target.btn_absensi = finder.castView(view, R.id.btn_absensi, "field 'btn_absensi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.btn_absensi();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_setselesai, "field 'btn_setselesai' and method 'btn_setselesai'");
    target.btn_setselesai = finder.castView(view, R.id.btn_setselesai, "field 'btn_setselesai'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.btn_setselesai();
        }
      });
    // The btn_mulai view forwards clicks to the method btn_setmulai rather than to a method of the
    // same name.
    view = finder.findRequiredView(source, R.id.btn_mulai, "field 'btn_mulai' and method 'btn_setmulai'");
    target.btn_mulai = finder.castView(view, R.id.btn_mulai, "field 'btn_mulai'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // This is the dialog's start-class handler.
          target.btn_setmulai();
        }
      });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // progressBar has no listener; it is handed to the dialog's request tasks.
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // unbind sets every bound field to null but leaves the click listeners attached to their
    // views.
    target.llTeaching = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.tvLecture = null;
    target.tvMaterialPlan = null;
    target.llFile = null;
    target.tvFileName = null;
    target.tvPresenceCount = null;
    target.tvType = null;
    target.tvRealContent = null;
    target.tvStudentFeedbackContent = null;
    target.vSeparator = null;
    target.btn_edit = null;
    target.btn_showqr = null;
    target.btn_absensi = null;
    target.btn_setselesai = null;
    target.btn_mulai = null;
    target.progressBar = null;
  }
}
