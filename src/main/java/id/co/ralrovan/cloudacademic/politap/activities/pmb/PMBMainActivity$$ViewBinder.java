/*
 * Connects PMBMainActivity's rlItem1 field and rlItem1Click handler to the layout view with id
 * rlItem1. bind stores the view in the field and wires clicks to the handler, and unbind clears
 * the field again.
 */
package id.co.ralrovan.cloudacademic.politap.activities.pmb;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import id.co.ralrovan.cloudacademic.politap.R;

public class PMBMainActivity$$ViewBinder<T extends PMBMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout has no rlItem1 view; the description string names
        // the field and method in that error.
        view = (View) finder.findRequiredView(source, R.id.rlItem1, "field 'rlItem1' and method 'rlItem1Click'");
        target.rlItem1 = (RelativeLayout) finder.castView(view, R.id.rlItem1, "field 'rlItem1'");
        // ButterKnife's debouncing listener drops further clicks that arrive right after one is
        // handled, so a double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.rlItem1Click();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Dropping the reference lets the view be released once the activity no longer needs it.
        target.rlItem1 = null;
    }
}
