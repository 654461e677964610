/*
 * Implements ButterKnife's ViewBinder for AttachmentToolFragment. bind looks up each of the eight
 * @Bind views in the source by id and assigns it to the matching field of the target, and unbind
 * sets those same fields to null. Every lookup is required, so the fragment's layout must contain
 * all eight ids or binding throws.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.custom_views.TextAwesome;

public class AttachmentToolFragment$$ViewBinder<T extends AttachmentToolFragment> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the finder's error message when the id is absent
    // from the layout or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.faCamera, "field 'faCamera'");
    target.faCamera = finder.castView(view, R.id.faCamera, "field 'faCamera'");
    view = finder.findRequiredView(source, R.id.faGallery, "field 'faGallery'");
    target.faGallery = finder.castView(view, R.id.faGallery, "field 'faGallery'");
    view = finder.findRequiredView(source, R.id.faLink, "field 'faLink'");
    target.faLink = finder.castView(view, R.id.faLink, "field 'faLink'");
    view = finder.findRequiredView(source, R.id.faFile, "field 'faFile'");
    target.faFile = finder.castView(view, R.id.faFile, "field 'faFile'");
    view = finder.findRequiredView(source, R.id.flCamera, "field 'flCamera'");
    target.flCamera = finder.castView(view, R.id.flCamera, "field 'flCamera'");
    view = finder.findRequiredView(source, R.id.flGallery, "field 'flGallery'");
    target.flGallery = finder.castView(view, R.id.flGallery, "field 'flGallery'");
    view = finder.findRequiredView(source, R.id.flFile, "field 'flFile'");
    target.flFile = finder.castView(view, R.id.flFile, "field 'flFile'");
    view = finder.findRequiredView(source, R.id.flLink, "field 'flLink'");
    target.flLink = finder.castView(view, R.id.flLink, "field 'flLink'");
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the views of a destroyed layout be freed while the fragment
    // instance itself stays alive.
    target.faCamera = null;
    target.faGallery = null;
    target.faLink = null;
    target.faFile = null;
    target.flCamera = null;
    target.flGallery = null;
    target.flFile = null;
    target.flLink = null;
  }
}
