/*
 * Binds the three transcript card views into a TranscriptHolder and clears them again. bind finds
 * each view by its resource id in the source, casts it to the field's type and stores it on the
 * target. unbind sets the same three fields back to null, so the holder no longer refers to the
 * views.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class TranscriptAdapter$TranscriptHolder$$ViewBinder<T extends TranscriptAdapter.TranscriptHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails and names the quoted field when the inflated card layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.tvGraduateCredit, "field 'tvGraduateCredit'");
    target.tvGraduateCredit = finder.castView(view, R.id.tvGraduateCredit, "field 'tvGraduateCredit'");
    view = finder.findRequiredView(source, R.id.tvIPK, "field 'tvIPK'");
    target.tvIPK = finder.castView(view, R.id.tvIPK, "field 'tvIPK'");
    view = finder.findRequiredView(source, R.id.tableLayoutTranscript, "field 'tableLayoutTranscript'");
    target.tableLayoutTranscript = finder.castView(view, R.id.tableLayoutTranscript, "field 'tableLayoutTranscript'");
  }

  @Override public void unbind(T target) {
    target.tvGraduateCredit = null;
    target.tvIPK = null;
    target.tableLayoutTranscript = null;
  }
}
