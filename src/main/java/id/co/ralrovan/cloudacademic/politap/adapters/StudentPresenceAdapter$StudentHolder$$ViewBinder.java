/*
 * Connects each of the nine view fields of a StudentPresenceAdapter.StudentHolder to the view with
 * the matching id in a source, and releases them again. bind finds each id with findRequiredView,
 * casts it to the field's declared type with castView and assigns it. The quoted field name only
 * describes a lookup or cast that fails. unbind sets the same nine fields to null.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class StudentPresenceAdapter$StudentHolder$$ViewBinder<T extends StudentPresenceAdapter.StudentHolder> implements  ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Lookups are required: an id absent from the row layout makes ButterKnife throw instead
        // of leaving the field null.
        target.llBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llBg, "field 'llBg'"), R.id.llBg, "field 'llBg'");
        target.imgThumb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgThumb, "field 'imgThumb'"), R.id.imgThumb, "field 'imgThumb'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
        target.tvPresence = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPresence, "field 'tvPresence'"), R.id.tvPresence, "field 'tvPresence'");
        target.tvPercentage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPercentage, "field 'tvPercentage'"), R.id.tvPercentage, "field 'tvPercentage'");
        target.tvNIM = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvNIM, "field 'tvNIM'"), R.id.tvNIM, "field 'tvNIM'");
        target.tvGrade = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvGrade, "field 'tvGrade'"), R.id.tvGrade, "field 'tvGrade'");
        target.llGrade = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llGrade, "field 'llGrade'"), R.id.llGrade, "field 'llGrade'");
        target.imgStar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgStar, "field 'imgStar'"), R.id.imgStar, "field 'imgStar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the holder's references to the row's views, so the holder
        // must be bound again before they are used.
        target.llBg = null;
        target.imgThumb = null;
        target.tvName = null;
        target.tvPresence = null;
        target.tvPercentage = null;
        target.tvNIM = null;
        target.tvGrade = null;
        target.llGrade = null;
        target.imgStar = null;
    }
}
