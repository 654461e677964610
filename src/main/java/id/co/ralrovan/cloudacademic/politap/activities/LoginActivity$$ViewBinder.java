/*
 * Connects LoginActivity's layout views to its fields and click handlers, and clears those fields
 * again. bind looks up each view by resource id through the Finder, casts it to the field's
 * declared type and assigns it on the target. Three of the views also get debounced click
 * listeners that call back into the activity. unbind nulls the same ten fields, so it pairs with
 * an earlier bind and leaves the activity holding no view references.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import id.co.ralrovan.cloudacademic.politap.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is absent from source, and the
   * description string names the field in that error, so a layout missing any of these ids fails
   * here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup, so each setOnClickListener attaches to the view
    // found just before it; moving a listener away from its lookup would attach it to the wrong
    // view.
    View view;
    view = finder.findRequiredView(source, R.id.etUsername, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.etUsername, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'login'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap on the login button does not call login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'forgotPassword'");
    target.tvForgotPassword = finder.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ivUniversityLogo, "field 'ivUniversityLogo'");
    target.ivUniversityLogo = finder.castView(view, R.id.ivUniversityLogo, "field 'ivUniversityLogo'");
    view = finder.findRequiredView(source, R.id.tvUniversityName, "field 'tvUniversityName'");
    target.tvUniversityName = finder.castView(view, R.id.tvUniversityName, "field 'tvUniversityName'");
    view = finder.findRequiredView(source, R.id.tvChangeUniversity, "field 'tvChangeUniversity'");
    target.tvChangeUniversity = finder.castView(view, R.id.tvChangeUniversity, "field 'tvChangeUniversity'");
    view = finder.findRequiredView(source, R.id.ivBackgroundLogin, "field 'ivBackgroundLogin'");
    target.ivBackgroundLogin = finder.castView(view, R.id.ivBackgroundLogin, "field 'ivBackgroundLogin'");
    // The field and its click method share the name flChooseUniversity; the string only labels the
    // error message.
    view = finder.findRequiredView(source, R.id.flChooseUniversity, "field 'flChooseUniversity' and method 'flChooseUniversity'");
    target.flChooseUniversity = finder.castView(view, R.id.flChooseUniversity, "field 'flChooseUniversity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.flChooseUniversity();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvForgotPassword = null;
    target.progressBar = null;
    target.ivUniversityLogo = null;
    target.tvUniversityName = null;
    target.tvChangeUniversity = null;
    target.ivBackgroundLogin = null;
    target.flChooseUniversity = null;
  }
}
