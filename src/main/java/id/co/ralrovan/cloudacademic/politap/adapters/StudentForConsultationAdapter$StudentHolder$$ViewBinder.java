/*
 * Connects the eight views of a user row to the fields of a
 * StudentForConsultationAdapter.StudentHolder, and later releases them. bind finds each view by
 * resource id in source, fails with the field's name when one is missing, and casts the view to
 * the field's type. unbind sets the same eight fields to null.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class StudentForConsultationAdapter$StudentHolder$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.adapters.StudentForConsultationAdapter.StudentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines finds one view and assigns one field, independent of the others. A
        // view added to the holder needs a matching pair here and a matching null in unbind.
        view = finder.findRequiredView(source, R.id.llBg, "field 'llBg'");
        target.llBg = finder.castView(view, R.id.llBg, "field 'llBg'");
        view = finder.findRequiredView(source, R.id.imgThumb, "field 'imgThumb'");
        target.imgThumb = finder.castView(view, R.id.imgThumb, "field 'imgThumb'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tvEmail, "field 'tvEmail'");
        target.tvEmail = finder.castView(view, R.id.tvEmail, "field 'tvEmail'");
        view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
        // tvPersonalEmail and llGrade are required as well, so item_user must contain them even
        // though the adapter may hide them.
        view = finder.findRequiredView(source, R.id.tvPersonalEmail, "field 'tvPersonalEmail'");
        target.tvPersonalEmail = finder.castView(view, R.id.tvPersonalEmail, "field 'tvPersonalEmail'");
        view = finder.findRequiredView(source, R.id.llGrade, "field 'llGrade'");
        target.llGrade = finder.castView(view, R.id.llGrade, "field 'llGrade'");

    }

    @Override
    public void unbind(T target) {
        target.llBg = null;
        target.imgThumb = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvEmail = null;
        target.tvType = null;
        target.tvPersonalEmail = null;
        target.llGrade = null;
    }
}
