/*
 * Shows the list that StudyRepository.getRepeatSubject returns for one student number (nim), in a
 * single unpaged load, with a header placed above the list. The nim is kept in a field and also in
 * the arguments, so setRequestTimeline can read it back from the arguments when the field is null.
 * Deleting, filtering, clicks, period tracking and data passing are left empty here.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.RepeatSubjectAdapter;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

import java.util.List;

/**
 * Fragment into activity , untuk melihat mata kuliah yang harus diulang
 */
public class RepeatSubjectFragment extends RecyclerViewFragment<StudentStudyPlan> {
    /**
     * Null until newInstance sets it or the first request restores it from the arguments.
     */
    protected String nim = null;

    public static RepeatSubjectFragment newInstance(String nim) {
        RepeatSubjectFragment fragment = new RepeatSubjectFragment();
        fragment.nim = nim;
        Bundle args = new Bundle();
        // Stored in the arguments as well, so the value can be recovered on an instance whose
        // field was never set.
        args.putString("nim", nim);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setRepository() {
        // Built with the session token. setRequestTimeline casts the repository to
        // StudyRepository, so its type must stay that way.
        repository = new StudyRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        // Text of the empty-state label that the base class shows when the list has no rows.
        tvHaveNoPost.setText("Tidak ada mata kuliah yang harus diulang.");
        adapter = new RepeatSubjectAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<StudentStudyPlan> setRequestTimeline(int current_page, String param) {
        StudyRepository studyRepository = (StudyRepository) repository;
        if (nim == null && getArguments() != null)
            nim = getArguments().getString("nim");
        return studyRepository.getRepeatSubject(nim);

    }

    @Override
    protected void setResultAfterLoad(List<StudentStudyPlan> resultList, int current_page) {
        // After the base class has filled the list, the swipe layout is placed below flHeader. The
        // header is then inflated again.
        super.setResultAfterLoad(resultList, current_page);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.flHeader);
        swipeMain.setLayoutParams(layoutParams);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.header_repeat_subject, null);
        // Old header views are removed first, so repeated loads do not stack several headers.
        flHeader.removeAllViews();
        flHeader.addView(linearLayout);

    }

    @Override
    protected boolean usePagination() {
        // With false, no pager is created and every refresh reloads the full list.
        return false;
    }

    @Override
    protected void trackAnalytic() {
        // Sends an event whose category is the default role's name and whose action is this
        // class's simple name, then a screen view under that same name.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName()).build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void trackPeriode(String param) {

    }

    @Override
    protected void onLongClickRVMain(View view, int position) {

    }


    @Override
    protected void setRequestDelete(StudentStudyPlan item) {

    }


    @Override
    protected void customFilter(StudentStudyPlan item, String query) {

    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    public void onDataPass(String text) {

    }


}
