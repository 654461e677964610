/*
 * Assigns the four view fields of a CommentAdapter.CommentHolder from its row layout when the
 * holder calls ButterKnife.bind, and nulls them in unbind.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class CommentAdapter$CommentHolder$$ViewBinder<T extends CommentAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id throws with the quoted field description, so the layout must contain all
        // four views.
        view = finder.findRequiredView(source, R.id.imgThumb, "field 'imgThumb'");
        target.imgThumb = finder.castView(view, R.id.imgThumb, "field 'imgThumb'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
        view = finder.findRequiredView(source, R.id.tvDatetime, "field 'tvDatetime'");
        target.tvDatetime = finder.castView(view, R.id.tvDatetime, "field 'tvDatetime'");
    }

    @Override
    public void unbind(T target) {
        // Clears the references; the holder must be bound again before its views are used.
        target.imgThumb = null;
        target.tvName = null;
        target.tvComment = null;
        target.tvDatetime = null;
    }
}
