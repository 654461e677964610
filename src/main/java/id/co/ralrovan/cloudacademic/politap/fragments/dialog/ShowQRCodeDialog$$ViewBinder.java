/*
 * Wires the views of the QR code dialog's layout into a ShowQRCodeDialog. bind looks up each
 * required view in source, casts it and stores it in the target's fields, and hooks the QR image's
 * click to showQR. unbind clears the same fields so the dialog no longer holds the views.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import id.co.ralrovan.cloudacademic.politap.R;

public class ShowQRCodeDialog$$ViewBinder<T extends ShowQRCodeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qr, "field 'qrCode' and method 'showQR'");
    target.qrCode = finder.castView(view, R.id.qr, "field 'qrCode'");
    // A debounced click on the QR image opens the enlarged view through showQR.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showQR();
      }
    });
    target.tvKelas = finder.castView(finder.findRequiredView(source, R.id.tvKelas, "field 'tvKelas'"), R.id.tvKelas, "field 'tvKelas'");
    target.tvWaktu = finder.castView(finder.findRequiredView(source, R.id.tvWaktu, "field 'tvWaktu'"), R.id.tvWaktu, "field 'tvWaktu'");
    target.tvDosen = finder.castView(finder.findRequiredView(source, R.id.tvDosen, "field 'tvDosen'"), R.id.tvDosen, "field 'tvDosen'");
  }

  @Override public void unbind(T target) {
    target.qrCode = null;
    target.tvKelas = null;
    target.tvWaktu = null;
    target.tvDosen = null;
  }
}
