/*
 * Writes or edits a consultation message addressed to one employee. settingView prefills the topic
 * and description when a consultation extra is given. It also decodes the recipient from the
 * employee extra and sets a flag from that employee's type. setPropertiesFragments shows the
 * recipient's name in a header. executeSendCreator posts the topic and description through
 * ConsultationRepository, either updating the given consultation or sending a new one, and passes
 * the flag along.
 */
package id.co.ralrovan.cloudacademic.politap.activities.creators;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;
import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;
import id.co.ralrovan.cloudacademic.politap.models.posts.Consultation;
import id.co.ralrovan.cloudacademic.politap.repositories.ConsultationRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

import java.util.HashMap;
import java.util.Map;

public class PostConsultationCreatorActivity extends BaseCreator {
    private Consultation consultation;
    Employee employee;
    Gson gson;
    String strObj;
    protected ConsultationRepository repository;
    protected StudentGroup sg;
    /**
     * Passed to every repository call; it stays false unless the employee's type equals "Penasehat
     * Akademik" exactly.
     */
    protected boolean isForPakad = false;

    @Override
    protected void settingView() {
        trackAnalytic();

        // The presence of this extra decides edit mode here and again in onCreateRequest, so both
        // checks must stay in step.
        if (getIntent().getStringExtra("consultation") != null) {
            consultation = GsonFormatter.basic().fromJson(getIntent().getStringExtra("consultation"), Consultation.class);
            etTitlePost.setText(consultation.getTopic());
            etPost.setText(consultation.getDescription());
        }
        sg = GsonFormatter.basic().fromJson(getIntent().getStringExtra("stdGroup"), StudentGroup.class);
        // No attachments are offered for consultations.
        findViewById(R.id.flAttachmentTools).setVisibility(View.GONE);
        etTitlePost.setVisibility(View.VISIBLE);

        strObj = getIntent().getStringExtra("employee");
        gson = new Gson();
        // Precondition: the employee extra must decode to an object, because its type and name are
        // read straight away. A null or empty type leaves isForPakad false.
        employee = gson.fromJson(strObj,Employee.class);
        isForPakad = !Strings.isNullOrEmpty(employee.getEmployeeType())
                && employee.getEmployeeType().equals("Penasehat Akademik");
    }

    @Override
    protected void setPropertiesFragments() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.flProperties);
        // The header is inflated with no parent and then added to the properties container, so it
        // shows who the message goes to.
        RelativeLayout rl = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.header_post_forum_creator, null);
        TextView tv = (TextView) rl.findViewById(R.id.tvSendTo);
        tv.setText(employee.getName());
        frameLayout.addView(rl);
    }

    @Override
    protected void executeSendCreator() {
        final Map<String, String> data = new HashMap<>();

        data.put("description", etPost.getText().toString());
        data.put("topic", etTitlePost.getText().toString());

        new RequestQueryAsyncTask(progressBar, data) {
            @Override
            public void onCreateRequest() {
                // The repository is created inside the request, so callbackStatus reports the
                // status of this call.
                repository = new ConsultationRepository(sessionManager.getToken());
                // An edit targets the stored consultation's id; otherwise a new consultation goes
                // to the decoded employee's id.
                if(getIntent().getStringExtra("consultation") != null){
                    repository.update(data, String.valueOf(consultation.getId()),isForPakad);
                }else {
                    repository.send(employee.getId(), data,isForPakad);
                }
            }
            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }
            @Override
            public void onSuccessRequest() {
                goToFinish(501);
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

    /**
     * No-op; nothing is passed back to this creator.
     */
    @Override
    public void onDataPass(String str) {

    }

    /**
     * Sends an event hit under the user's default role with this class name as the action, then
     * sets the screen name before sending the screen view.
     */
    protected void trackAnalytic() {
        getAnalyticTracker().send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(PostConsultationCreatorActivity.class.getSimpleName())
                .build());

        getAnalyticTracker().setScreenName(PostConsultationCreatorActivity.class.getSimpleName());
        getAnalyticTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }
}
