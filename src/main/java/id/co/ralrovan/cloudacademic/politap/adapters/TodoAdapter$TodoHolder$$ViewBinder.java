package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class TodoAdapter$TodoHolder$$ViewBinder<T extends TodoAdapter.TodoHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // rlSchedule must be a RelativeLayout and imgStatus an ImageView, because castView checks
        // each view against its field's type.
        view = (View) finder.findRequiredView(source, R.id.rlSchedule, "field 'rlSchedule'");
        target.rlSchedule = (RelativeLayout) finder.castView(view, R.id.rlSchedule, "field 'rlSchedule'");
        view = (View) finder.findRequiredView(source, R.id.llInfo, "field 'llInfo'");
        target.llInfo = (LinearLayout) finder.castView(view, R.id.llInfo, "field 'llInfo'");
        view = (View) finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
        target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
        view = (View) finder.findRequiredView(source, R.id.tvSchedule, "field 'tvSchedule'");
        target.tvSchedule = (TextView) finder.castView(view, R.id.tvSchedule, "field 'tvSchedule'");
        view = (View) finder.findRequiredView(source, R.id.tvLecture, "field 'tvLecture'");
        target.tvLecture = (TextView) finder.castView(view, R.id.tvLecture, "field 'tvLecture'");
        view = (View) finder.findRequiredView(source, R.id.imgStatus, "field 'imgStatus'");
        target.imgStatus = (ImageView) finder.castView(view, R.id.imgStatus, "field 'imgStatus'");
        // vLine is declared as a plain View, so it is assigned without castView.
        view = (View) finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
        target.vLine = view;
    }

    @Override
    public void unbind(T target) {
        // Clears the same seven fields that bind sets, so the holder drops its references to the
        // row views.
        target.rlSchedule = null;
        target.llInfo = null;
        target.tvDate = null;
        target.tvSchedule = null;
        target.tvLecture = null;
        target.imgStatus = null;
        target.vLine = null;
    }
}
