package id.co.ralrovan.cloudacademic.politap.activities.creators;

import android.os.Bundle;
import android.view.View;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.PropertiesToDoCreatorFragment;
import id.co.ralrovan.cloudacademic.politap.interfaces.IPropertiesScheduleCreatorListener;
import id.co.ralrovan.cloudacademic.politap.models.posts.Todo;
import id.co.ralrovan.cloudacademic.politap.repositories.TodoRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;
import id.co.ralrovan.cloudacademic.politap.utils.ScheduleUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ToDoEditorActivity extends BaseCreator implements IPropertiesScheduleCreatorListener {

    protected TodoRepository repository;
    protected String content;
    protected Date date;
    /**
     * Parsed in settingView and kept for its id in the update call and for the local copy
     * refreshed after success.
     */
    protected Todo todo;

    @Override
    protected void settingView() {
        todo = GsonFormatter.basic().fromJson(getIntent().getStringExtra("todo"), Todo.class);
        date = new Date(todo.getDate());
        etPost.setText(todo.getContent());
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
        PropertiesToDoCreatorFragment fragment = new PropertiesToDoCreatorFragment();

        Bundle bundle = new Bundle();
        // Relies on date already being set from the parsed to-do, so the fragment opens on the
        // stored date-time.
        bundle.putLong("date", date.getTime());
        fragment.setArguments(bundle);

        fragmentManager.beginTransaction().add(R.id.flProperties, fragment).commit();
    }

    @Override
    protected void executeSendCreator() {
        final Map _data = new HashMap<>();
        _data.put("content", etPost.getText().toString());
        _data.put("date", dateTimeStandardFormatter.format(date));
        Logger.v("check_date", dateTimeStandardFormatter.format(date));

        new RequestQueryAsyncTask(progressBar) {
            @Override
            public void onCreateRequest() {
                repository = new TodoRepository(sessionManager.getToken());
                // No result is kept from update; success is judged only from the repository status
                // returned by callbackStatus.
                repository.update(todo.getId(), _data);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                todo.setContent(etPost.getText().toString());
                todo.setDate(date.getTime());

                ScheduleUtils scheduleUtils = new ScheduleUtils(ToDoEditorActivity.this.getApplicationContext());
                scheduleUtils.addOrUpdateTodo(todo, false);

                // Finishes with 102; the creator uses 101.
                goToFinish(102);
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();
                ApplicationUtils.toastMessage(ToDoEditorActivity.this.getApplicationContext(), getSystem());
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
