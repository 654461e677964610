/*
 * Connects each of the nine views in a contact row to the matching field of a ContactHolder. bind
 * looks up every view by its resource ID in the source and casts it to the field's declared type,
 * so the holder's fields are ready once ButterKnife.bind returns in the holder constructor. unbind
 * clears the same fields.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class ContactAdapter$ContactHolder$$ViewBinder<T extends ContactAdapter.ContactHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: when an ID is absent from the inflated layout, findRequiredView fails
   * with the quoted field name in its message instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llBg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.llBg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.imgThumb, "field 'imgThumb'");
    target.imgThumb = finder.castView(view, R.id.imgThumb, "field 'imgThumb'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvWorkEmail, "field 'tvWorkEmail'");
    target.tvWorkEmail = finder.castView(view, R.id.tvWorkEmail, "field 'tvWorkEmail'");
    view = finder.findRequiredView(source, R.id.tvPersonalEmail, "field 'tvPersonalEmail'");
    target.tvPersonalEmail = finder.castView(view, R.id.tvPersonalEmail, "field 'tvPersonalEmail'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvInterest, "field 'tvInterest'");
    target.tvInterest = finder.castView(view, R.id.tvInterest, "field 'tvInterest'");
    view = finder.findRequiredView(source, R.id.tvHobby, "field 'tvHobby'");
    target.tvHobby = finder.castView(view, R.id.tvHobby, "field 'tvHobby'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
  }

  /**
   * Sets every field bound above back to null so the holder keeps no references to its views.
   */
  @Override public void unbind(T target) {
    target.llBg = null;
    target.imgThumb = null;
    target.tvName = null;
    target.tvWorkEmail = null;
    target.tvPersonalEmail = null;
    target.tvPhone = null;
    target.tvInterest = null;
    target.tvHobby = null;
    target.tvCity = null;
  }
}
