/*
 * Connects BaseCreator's view fields to the views of an inflated layout and later releases them.
 * bind looks up sixteen views by resource id in source through the ButterKnife finder, casts each
 * one to its field's declared type and stores it on the target. unbind sets the same sixteen
 * fields back to null. It writes package-private fields of BaseCreator directly, so it must stay
 * in that class's package, and each field given @Bind there needs a matching pair of lines in bind
 * and one line in unbind.
 */
package id.co.ralrovan.cloudacademic.politap.activities.creators;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

/**
 * Bounding T by BaseCreator lets one binder serve every subclass, because all assignments go
 * through fields declared on BaseCreator.
 */
public class BaseCreator$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.creators.BaseCreator> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each findRequiredView result is consumed by the
    // castView on the next line before it is overwritten.
    View view;
    // The last argument names the field in the error ButterKnife raises when source has no view
    // with this id, so a layout that lacks any of these ids fails at bind time instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.llContainerMedia, "field 'llContainerMedia'");
    // castView converts the found view to the field's type; a view of an incompatible class under
    // this id fails here, reported with the same field description.
    target.llContainerMedia = finder.castView(view, R.id.llContainerMedia, "field 'llContainerMedia'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.etTitlePost, "field 'etTitlePost'");
    target.etTitlePost = finder.castView(view, R.id.etTitlePost, "field 'etTitlePost'");
    view = finder.findRequiredView(source, R.id.etPost, "field 'etPost'");
    target.etPost = finder.castView(view, R.id.etPost, "field 'etPost'");
    view = finder.findRequiredView(source, R.id.llContainerLinkMultiple, "field 'llContainerLinkMultiple'");
    target.llContainerLinkMultiple = finder.castView(view, R.id.llContainerLinkMultiple, "field 'llContainerLinkMultiple'");
    view = finder.findRequiredView(source, R.id.llContainerLink, "field 'llContainerLink'");
    target.llContainerLink = finder.castView(view, R.id.llContainerLink, "field 'llContainerLink'");
    view = finder.findRequiredView(source, R.id.tvLink, "field 'tvLink'");
    target.tvLink = finder.castView(view, R.id.tvLink, "field 'tvLink'");
    view = finder.findRequiredView(source, R.id.imgDeleteLink, "field 'imgDeleteLink'");
    target.imgDeleteLink = finder.castView(view, R.id.imgDeleteLink, "field 'imgDeleteLink'");
    view = finder.findRequiredView(source, R.id.llContainerImageMultiple, "field 'llContainerImageMultiple'");
    target.llContainerImageMultiple = finder.castView(view, R.id.llContainerImageMultiple, "field 'llContainerImageMultiple'");
    view = finder.findRequiredView(source, R.id.flContainerImage, "field 'flContainerImage'");
    target.flContainerImage = finder.castView(view, R.id.flContainerImage, "field 'flContainerImage'");
    view = finder.findRequiredView(source, R.id.imgPost, "field 'imgPost'");
    target.imgPost = finder.castView(view, R.id.imgPost, "field 'imgPost'");
    view = finder.findRequiredView(source, R.id.imgDeleteImage, "field 'imgDeleteImage'");
    target.imgDeleteImage = finder.castView(view, R.id.imgDeleteImage, "field 'imgDeleteImage'");
    view = finder.findRequiredView(source, R.id.llContainerFileMultiple, "field 'llContainerFileMultiple'");
    target.llContainerFileMultiple = finder.castView(view, R.id.llContainerFileMultiple, "field 'llContainerFileMultiple'");
    view = finder.findRequiredView(source, R.id.llContainerFile, "field 'llContainerFile'");
    target.llContainerFile = finder.castView(view, R.id.llContainerFile, "field 'llContainerFile'");
    view = finder.findRequiredView(source, R.id.tvFile, "field 'tvFile'");
    target.tvFile = finder.castView(view, R.id.tvFile, "field 'tvFile'");
    view = finder.findRequiredView(source, R.id.imgDeleteFile, "field 'imgDeleteFile'");
    target.imgDeleteFile = finder.castView(view, R.id.imgDeleteFile, "field 'imgDeleteFile'");
  }

  @Override
  public void unbind(T target) {
    // After these assignments any code that reads these fields sees null, so nothing may use the
    // views once unbind has run.
    target.llContainerMedia = null;
    target.progressBar = null;
    target.etTitlePost = null;
    target.etPost = null;
    target.llContainerLinkMultiple = null;
    target.llContainerLink = null;
    target.tvLink = null;
    target.imgDeleteLink = null;
    target.llContainerImageMultiple = null;
    target.flContainerImage = null;
    target.imgPost = null;
    target.imgDeleteImage = null;
    target.llContainerFileMultiple = null;
    target.llContainerFile = null;
    target.tvFile = null;
    target.imgDeleteFile = null;
  }
}
