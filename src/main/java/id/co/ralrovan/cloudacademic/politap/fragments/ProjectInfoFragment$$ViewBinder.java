/*
 * Connects the nine view fields of a ProjectInfoFragment to views in its inflated layout, and
 * releases them again. bind finds each view by id in the source and casts it to the field's type.
 * unbind sets the same nine fields back to null so the fragment stops holding the views. The
 * fields cover the no-project message, the scroll container, the project texts and the progress
 * bar.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class ProjectInfoFragment$$ViewBinder<T extends ProjectInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id makes ButterKnife raise an error that names the field
   * from its description string. As a result, the fragment code can use these fields without null
   * checks once binding succeeds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNoFinalProject, "field 'tvNoFinalProject'");
    target.tvNoFinalProject = finder.castView(view, R.id.tvNoFinalProject, "field 'tvNoFinalProject'");
    view = finder.findRequiredView(source, R.id.svProjectContainer, "field 'svProjectContainer'");
    target.svProjectContainer = finder.castView(view, R.id.svProjectContainer, "field 'svProjectContainer'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTittleEn, "field 'tvTittleEn'");
    target.tvTittleEn = finder.castView(view, R.id.tvTittleEn, "field 'tvTittleEn'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvTopic, "field 'tvTopic'");
    target.tvTopic = finder.castView(view, R.id.tvTopic, "field 'tvTopic'");
    view = finder.findRequiredView(source, R.id.tvAbstraction, "field 'tvAbstraction'");
    target.tvAbstraction = finder.castView(view, R.id.tvAbstraction, "field 'tvAbstraction'");
    view = finder.findRequiredView(source, R.id.tvGuidance, "field 'tvGuidance'");
    target.tvGuidance = finder.castView(view, R.id.tvGuidance, "field 'tvGuidance'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Clears exactly the fields set in bind; after this, touching any of them in the fragment gives
   * a null reference.
   */
  @Override public void unbind(T target) {
    target.tvNoFinalProject = null;
    target.svProjectContainer = null;
    target.tvTitle = null;
    target.tvTittleEn = null;
    target.tvStatus = null;
    target.tvTopic = null;
    target.tvAbstraction = null;
    target.tvGuidance = null;
    target.progressBar = null;
  }
}
