/*
 * Attaches the views of a KRSActivity layout to the activity's fields and its two click handlers,
 * and later detaches them. bind looks up each view by id in the given source, casts it to the
 * field's declared type and stores it on the target. btn_add and btn_back also get debounced click
 * listeners that call save and back. unbind sets the same fields back to null. bind has to run
 * before the activity uses any of these fields.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import id.co.ralrovan.cloudacademic.politap.R;

/**
 * ButterKnife's ViewBinder contract, typed so that it accepts a KRSActivity or any subclass of it
 * as the target.
 */
public class KRSActivity$$ViewBinder<T extends KRSActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if an id is absent from the layout, so every
   * view listed here must exist in the inflated layout. castView then converts the view to the
   * field's type. The quoted strings are used only in those failure messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flHeader, "field 'flHeader'");
    target.flHeader = finder.castView(view, R.id.flHeader, "field 'flHeader'");
    view = finder.findRequiredView(source, R.id.tvSemester, "field 'tvSemester'");
    target.tvSemester = finder.castView(view, R.id.tvSemester, "field 'tvSemester'");
    view = finder.findRequiredView(source, R.id.tvLimitSKS, "field 'tvLimitSKS'");
    target.tvLimitSKS = finder.castView(view, R.id.tvLimitSKS, "field 'tvLimitSKS'");
    view = finder.findRequiredView(source, R.id.tvSKSTaken, "field 'tvSKSTaken'");
    target.tvSKSTaken = finder.castView(view, R.id.tvSKSTaken, "field 'tvSKSTaken'");
    view = finder.findRequiredView(source, R.id.cvNotice, "field 'cvNotice'");
    target.cvNotice = finder.castView(view, R.id.cvNotice, "field 'cvNotice'");
    view = finder.findRequiredView(source, R.id.cvNoticeSystem, "field 'cvNoticeSystem'");
    target.cvNoticeSystem = finder.castView(view, R.id.cvNoticeSystem, "field 'cvNoticeSystem'");
    view = finder.findRequiredView(source, R.id.spOtherClassSubject, "field 'spOtherClassSubject'");
    target.spOtherClassSubject = finder.castView(view, R.id.spOtherClassSubject, "field 'spOtherClassSubject'");
    view = finder.findRequiredView(source, R.id.etSearchSubject, "field 'etSearchSubject'");
    target.etSearchSubject = finder.castView(view, R.id.etSearchSubject, "field 'etSearchSubject'");
    view = finder.findRequiredView(source, R.id.btnApproveKRS, "field 'btnApproveKRS'");
    target.btnApproveKRS = finder.castView(view, R.id.btnApproveKRS, "field 'btnApproveKRS'");
    view = finder.findRequiredView(source, R.id.llNoticeApprovement, "field 'llNoticeApprovement'");
    target.llNoticeApprovement = finder.castView(view, R.id.llNoticeApprovement, "field 'llNoticeApprovement'");
    view = finder.findRequiredView(source, R.id.llNoticeSystem, "field 'llNoticeSystem'");
    target.llNoticeSystem = finder.castView(view, R.id.llNoticeSystem, "field 'llNoticeSystem'");
    view = finder.findRequiredView(source, R.id.spClassList, "field 'spClassList'");
    target.spClassList = finder.castView(view, R.id.spClassList, "field 'spClassList'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.t_include, "field 'tInclude'");
    target.tInclude = finder.castView(view, R.id.t_include, "field 'tInclude'");
    // One view serves both as a field and as a click target, so its description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'save'");
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
    // DebouncingOnClickListener ignores a repeated click that arrives before its reset has run on
    // the main thread, so a fast double tap calls save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    // btn_back is looked up only for its listener and has no field.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned. The click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.flHeader = null;
    target.tvSemester = null;
    target.tvLimitSKS = null;
    target.tvSKSTaken = null;
    target.cvNotice = null;
    target.cvNoticeSystem = null;
    target.spOtherClassSubject = null;
    target.etSearchSubject = null;
    target.btnApproveKRS = null;
    target.llNoticeApprovement = null;
    target.llNoticeSystem = null;
    target.spClassList = null;
    target.progressBar = null;
    target.tInclude = null;
    target.btn_add = null;
  }
}
