/*
 * Opens the lecture view for one student group. The group arrives as JSON under "stdGroup" and the
 * academic period id under "periodId". When the group has a subject, the action bar shows the
 * subject name over the group name, and the subject's credit count goes to the fragment. A
 * TLLectureAcademicFragment built from the group, subject, curriculum, credit and period ids fills
 * the content frame.
 */
package id.co.ralrovan.cloudacademic.politap.activities.lecture;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLLectureAcademicFragment;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;

public class LectureAcademicActivity extends AuthController {


    /**
     * Decoded in onCreate and never reassigned; protected, so subclasses can read the same group.
     */
    protected StudentGroup sg;
    /**
     * Null if the intent carries no "periodId", and passed to the fragment either way.
     */
    private String periodId;
    /**
     * Stays 0 when the group has no subject, so the fragment then receives 0 credits.
     */
    private int sks;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_with_tab_layout);

        // Gson yields null for a missing "stdGroup" extra; the next line would then throw.
        sg = GsonFormatter.basic().fromJson(getIntent().getStringExtra("stdGroup"), StudentGroup.class);
        if (sg.getSubject() != null) {
            sks = sg.getSubject().getCredit();
        }

        // getExtras() must be non-null here, which holds whenever the "stdGroup" extra above was
        // present.
        this.periodId = getIntent().getExtras().getString("periodId");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Button btn_add = (Button)findViewById(R.id.btn_add);
        // The add button of the shared tab layout is hidden because this screen offers no add
        // action.
        btn_add.setVisibility(View.GONE);

        if (getSupportActionBar() != null) {

            ActionBar actionBar = getSupportActionBar();

            actionBar.setDisplayHomeAsUpEnabled(true);

            // Without a subject the default title stays, since the custom view needs the subject
            // name.
            if(sg.getSubject() != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                // inflate custom layout into action bar
                View titleView = LayoutInflater.from(this).inflate(R.layout.action_bar_custom, null);
                TextView tvTitle = (TextView) titleView.findViewById(R.id.tvTitle);
                tvTitle.setText(sg.getSubject().getName());
                TextView tvSubtitle = (TextView) titleView.findViewById(R.id.tvSubtitle);
                tvSubtitle.setText(sg.getName());
                actionBar.setCustomView(titleView);
                actionBar.setDisplayShowCustomEnabled(true);
            }
        }


        // The group id is turned into a String so that all identifiers reach the fragment as text.
        String groupId = String.valueOf(sg.getId());
        String subjectId = sg.getSubjectId();
        String curriculumId = sg.getCurriculumId();

        FragmentManager fm = getSupportFragmentManager();
        // Only added on a fresh start; on recreation the fragment manager restores the existing
        // fragment, which prevents a duplicate.
        if (savedInstanceState == null) {

            fm.beginTransaction().add(R.id.frameLayout,
                    TLLectureAcademicFragment.newInstance(groupId, subjectId, curriculumId, sks, periodId))
                    .commit();
        }
    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity and still lets super see the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
