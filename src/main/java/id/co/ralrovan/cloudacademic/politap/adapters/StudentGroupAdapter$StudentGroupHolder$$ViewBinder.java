/*
 * Looks up each view of a study group row by resource id and stores it in the matching
 * StudentGroupHolder field. unbind clears those fields again. Every lookup is required, so a
 * layout that lacks one of these ids makes bind fail, with the quoted field name in the message.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class StudentGroupAdapter$StudentGroupHolder$$ViewBinder<T extends StudentGroupAdapter.StudentGroupHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are found in source, the item view, and cast to each field's declared type, for example
   * FrameLayout for flStudyGroup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flStudyGroup, "field 'flStudyGroup'");
    target.flStudyGroup = finder.castView(view, R.id.flStudyGroup, "field 'flStudyGroup'");
    view = finder.findRequiredView(source, R.id.tvClassName, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tvClassName, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.llForForum, "field 'llForForum'");
    target.llForForum = finder.castView(view, R.id.llForForum, "field 'llForForum'");
    // The view with id tvSubjectAndType goes into the field named tvSubjectId. Any error message
    // therefore quotes the field name, not the id.
    view = finder.findRequiredView(source, R.id.tvSubjectAndType, "field 'tvSubjectId'");
    target.tvSubjectId = finder.castView(view, R.id.tvSubjectAndType, "field 'tvSubjectId'");
    view = finder.findRequiredView(source, R.id.tvCredit, "field 'tvCredit'");
    target.tvCredit = finder.castView(view, R.id.tvCredit, "field 'tvCredit'");
    view = finder.findRequiredView(source, R.id.tvLectures, "field 'tvLectures'");
    target.tvLectures = finder.castView(view, R.id.tvLectures, "field 'tvLectures'");
  }

  /**
   * Nulls all six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.flStudyGroup = null;
    target.tvClassName = null;
    target.llForForum = null;
    target.tvSubjectId = null;
    target.tvCredit = null;
    target.tvLectures = null;
  }
}
