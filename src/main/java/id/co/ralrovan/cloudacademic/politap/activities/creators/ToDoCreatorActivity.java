package id.co.ralrovan.cloudacademic.politap.activities.creators;

import android.view.View;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.PropertiesToDoCreatorFragment;
import id.co.ralrovan.cloudacademic.politap.interfaces.IPropertiesScheduleCreatorListener;
import id.co.ralrovan.cloudacademic.politap.models.posts.Todo;
import id.co.ralrovan.cloudacademic.politap.repositories.TodoRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;
import id.co.ralrovan.cloudacademic.politap.utils.ScheduleUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ToDoCreatorActivity extends BaseCreator implements IPropertiesScheduleCreatorListener {

    protected TodoRepository repository;
    protected String content;
    /**
     * Defaults to now, so sending without touching the picker uses the time settingView ran.
     */
    protected Date date;
    protected Todo todo;

    @Override
    protected void settingView() {
        date = Calendar.getInstance().getTime();
        etPost.setHint(getString(R.string.hint_et_schedule));
        // To-dos carry no attachments, so the attachment tools are hidden.
        findViewById(R.id.flAttachmentTools).setVisibility(View.GONE);
    }

    @Override
    public void onDataPass(String data) {
    }

    @Override
    protected boolean isMultipleAttachment() {
        return false;
    }

    @Override
    protected void setPropertiesFragments() {
        fragmentManager.beginTransaction().add(R.id.flProperties, new PropertiesToDoCreatorFragment()).commit();
    }

    @Override
    protected void executeSendCreator() {
        final Map _data = new HashMap<>();
        _data.put("content", etPost.getText().toString());
        // Formatted at send time, so the last date the fragment reported is the one sent.
        _data.put("date", dateTimeStandardFormatter.format(date));
        Logger.v("check_date", dateTimeStandardFormatter.format(date));

        new RequestQueryAsyncTask(progressBar) {
            @Override
            public void onCreateRequest() {
                repository = new TodoRepository(sessionManager.getToken());
                todo = repository.create(_data);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                ScheduleUtils scheduleUtils = new ScheduleUtils(ToDoCreatorActivity.this.getApplicationContext());
                scheduleUtils.addOrUpdateTodo(todo, true);

                // Finishes with 101; the editor uses 102.
                goToFinish(101);
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();
                ApplicationUtils.toastMessage(ToDoCreatorActivity.this.getApplicationContext(), getSystem());
            }
        }.execute();
    }

    @Override
    public void onDateTimeChange(Date date) {
        this.date = date;
    }

    @Override
    public Date getDateTimeSchedule() {
        return date;
    }
}
