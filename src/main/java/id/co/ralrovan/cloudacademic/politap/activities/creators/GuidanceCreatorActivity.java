/*
 * Creates or edits a project guidance record with a topic, a discussion, a date and, optionally, a
 * chosen preceptor. settingView hides attachments and picks the mode from the project_guidance
 * extra. The properties fragment reports the date and the preceptor through the listener
 * callbacks. executeSendCreator posts the form to StudentProjectRepository in a background task,
 * creating under the std_proj_id extra or updating by the guidance id.
 */
package id.co.ralrovan.cloudacademic.politap.activities.creators;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.PropertiesGuardianshipCreatorFragment;
import id.co.ralrovan.cloudacademic.politap.interfaces.IPropertiesGuidanceCreatorListener;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectGuidance;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectPreceptor;
import id.co.ralrovan.cloudacademic.politap.repositories.StudentProjectRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GuidanceCreatorActivity extends BaseCreator implements IPropertiesGuidanceCreatorListener {
    protected ProjectGuidance projectGuidance;
    protected ProjectPreceptor projectPreceptor;
    protected String content;
    protected Date date;
    /**
     * True when no guidance was passed in; it chooses create over update at send time.
     */
    protected boolean create;

    protected StudentProjectRepository repository;

    @Override
    protected void settingView() {
        trackAnalytic();

        etTitlePost.setVisibility(View.VISIBLE);

        // Guidance carries no attachments, so the whole attachment tool area is hidden.
        findViewById(R.id.flAttachmentTools).setVisibility(View.GONE);

        etPost.setHint(getString(R.string.hint_et_guidance));
        etTitlePost.setHint(getString(R.string.hint_et_title_guidance));

        projectGuidance = GsonFormatter.basic().fromJson(getIntent().getStringExtra("project_guidance"), ProjectGuidance.class);

        if (projectGuidance == null) {
            create = true;

            // New guidance defaults to the current time until the fragment reports another.
            date = Calendar.getInstance().getTime();
        } else {
            create = false;

            // Edit mode restores the stored date from its millisecond value and prefills the text
            // fields.
            date = new Date(projectGuidance.getDate());
            etPost.setText(projectGuidance.getDiscussion());
            etTitlePost.setText(projectGuidance.getTopic());
        }
    }

    @Override
    protected void setPropertiesFragments() {
        PropertiesGuardianshipCreatorFragment fragment = new PropertiesGuardianshipCreatorFragment();
        // Unlike the event creator, this fragment gets the extras in both modes.
        fragment.setArguments(getIntent().getExtras());

        fragmentManager.beginTransaction().add(R.id.flProperties, fragment).commit();
    }

    @Override
    protected void executeSendCreator() {
        final Map<String, String> data = new HashMap<>();
        data.put("discussion", etPost.getText().toString());
        data.put("topic", etTitlePost.getText().toString());
        // The date is always sent. employeeId is sent only after a preceptor has been picked, so
        // an edit with no new choice leaves that key out.
        data.put("date", dateTimeStandardFormatter.format(date));

        if (projectPreceptor != null) {
            data.put("employeeId", projectPreceptor.getEmployee().getId());
        }

        // It is built before the task starts, so onCreateRequest and callbackStatus both use this
        // instance.
        repository = new StudentProjectRepository(sessionManager.getToken());

        new RequestQueryAsyncTask(progressBar, data) {
            @Override
            public void onCreateRequest() {
                if (create) {
                    String stdProjId = getIntent().getStringExtra("std_proj_id");
                    repository.createStudentProjectGuidance(stdProjId, data);
                } else {
                    String projectGuidanceId = String.valueOf(projectGuidance.getId());
                    repository.updateStudentProjectGuidance(projectGuidanceId, data);
                }
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                goToFinish(301);
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();

                ApplicationUtils.toastMessage(getApplicationContext(), getSystem());
            }
        }
                .execute();
    }

    @Override
    protected boolean isMultipleAttachment() {
        return false;
    }

    @Override
    public void onDataPass(String str) {

    }

    @Override
    public void onDateTimeChange(Date dateTime) {
        this.date = dateTime;
    }

    /**
     * Lets the fragment read the current date, e.g. to seed its picker with the value set in
     * settingView.
     */
    @Override
    public Date getDateTimeSchedule() {
        return date;
    }

    @Override
    public void onLectureChoose(ProjectPreceptor projectPreceptor) {
        // Stored for the next send, where its employee's id becomes employeeId.
        this.projectPreceptor = projectPreceptor;
    }

    protected void trackAnalytic() {
        getAnalyticTracker().send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(GuidanceCreatorActivity.class.getSimpleName())
                .build());

        getAnalyticTracker().setScreenName(GuidanceCreatorActivity.class.getSimpleName());
        getAnalyticTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

}
