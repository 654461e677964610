package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.creators.ToDoCreatorActivity;
import id.co.ralrovan.cloudacademic.politap.activities.creators.ToDoEditorActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.TodoAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.Page;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.models.posts.Todo;
import id.co.ralrovan.cloudacademic.politap.repositories.TodoRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;
import id.co.ralrovan.cloudacademic.politap.utils.ScheduleUtils;

import java.util.List;

public class TodoFragment extends RecyclerViewFragment<Todo> {
    /**
     * Key for the filter value, which setRequestTimeline forwards unchanged to the repository.
     */
    public static final String ARG_NEW_OR_OLD = "new_or_old";

    /**
     * Created on first use by either the delete path or the finish path, since both check it for
     * null first.
     */
    protected ScheduleUtils scheduleUtils;

    public static TodoFragment newInstance(String newOrOld) {
        TodoFragment fragment = new TodoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NEW_OR_OLD, newOrOld);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setRepository() {
        repository = new TodoRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        // The floating button is made visible here, and setOnClick gives it the create action.
        fab.setVisibility(View.VISIBLE);
        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_schedule));
        alertMessageDelete = "Apakah anda yakin ingin menghapus Todo ini?";
        adapter = new TodoAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<Todo> setRequestTimeline(int page, String keyword) {
        // The provider is kept between loads so that only its page changes; the first load creates
        // it.
        if (abstractDataProvider == null)
            abstractDataProvider = new DataProvider();

        abstractDataProvider.setPage(new Page(page));

        activeRecord = ((TodoRepository) repository).getTodo(abstractDataProvider, this.getArguments().getString(ARG_NEW_OR_OLD));

        // A null record means the request returned nothing, so null is returned and the next page
        // is left as it was. Otherwise the paging view takes the next page from the response, for
        // example whatever next page the server reports after page 1.
        if (activeRecord != null) {
            partialRecyclerView.setNextPage(activeRecord.getDataProvider().getPage().getNext());
            return activeRecord.getData();
        }
        return null;
    }

    @Override
    protected void setOnClick() {
        super.setOnClick();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ToDoCreatorActivity.class);
                // The edit action uses the same request code 100, so both screens return under one
                // code.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void trackAnalytic() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(getClass().getSimpleName())
                .build());
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Only the server delete happens here; the local schedule is cleaned up in
     * setResultAfterDelete.
     */
    @Override
    protected void setRequestDelete(Todo item) {
        ((TodoRepository) repository).delete(item.getId());
    }

    @Override
    protected void setResultAfterDelete(int position) {
        Todo todo = (Todo) adapter.getItem(position);
        if (scheduleUtils == null)
            scheduleUtils = new ScheduleUtils(activity);

        // The reminder for this to-do is removed by id before the base class runs its own
        // after-delete handling.
        scheduleUtils.deleteTodo(todo.getId());

        super.setResultAfterDelete(position);
    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    protected void customFilter(Todo item, String keyword) {

    }

    @Override
    protected boolean usePagination() {
        // Paging is on, so setRequestTimeline uses the page number it is given.
        return true;
    }

    @Override
    protected void onLongClickRVMain(View view, final int position) {
        int optionSheet;
        Todo todo = (Todo) adapter.getItem(position);
        // Finished items get a different options menu from unfinished ones.
        if (todo.isFinish())
            optionSheet = R.menu.menu_todo_finish_options;
        else
            optionSheet = R.menu.menu_todo_options;
        new BottomSheet.Builder(activity)
                .setSheet(optionSheet)
                .setTitle("Opsi")
                .setListener(new BottomSheetListener() {
                    @Override
                    public void onSheetShown() {

                    }

                    @Override
                    public void onSheetItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_edit:
                                Intent intent = new Intent(activity, ToDoEditorActivity.class);
                                intent.putExtra("todo", GsonFormatter.basic().toJson(adapter.getItem(position)));
                                startActivityForResult(intent, 100);
                                break;
                            case R.id.menu_delete:
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                // Confirmation and the delete itself are handled by the base
                                // class's precessDeleteItem with a new dialog builder.
                                precessDeleteItem(builder, position);
                                break;
                            case R.id.menu_set_finish:
                                // The task gets null instead of a progress view and starts with
                                // execute(), so it runs on the default executor.
                                RequestQueryAsyncTask requestQueryAsyncTask = new RequestQueryAsyncTask(null) {
                                    // Each step looks the item up again by the captured position,
                                    // so it acts on whatever item sits at that position when the
                                    // step runs.
                                    @Override
                                    public void onCreateRequest() {
                                        ((TodoRepository) repository).setFinish(((Todo) adapter.getItem(position)).getId());
                                    }

                                    @Override
                                    protected ApplicationSystem callbackStatus() {
                                        return repository.getSystem();
                                    }

                                    @Override
                                    public void onSuccessRequest() {
                                        ((Todo) adapter.getItem(position)).setFinish(true);
                                        // After the item is marked finished locally, only its row
                                        // is redrawn, and its schedule entry is added or updated
                                        // from the changed item.
                                        adapter.notifyItemChanged(position);
                                        if (scheduleUtils == null)
                                            scheduleUtils = new ScheduleUtils(activity);
                                        scheduleUtils.addOrUpdateTodo((Todo) adapter.getItem(position), false);
                                    }

                                    @Override
                                    public void afterCallbackRequest() {
                                        // The base handling runs first, and then the server's
                                        // status message is shown as a toast.
                                        super.afterCallbackRequest();
                                        ApplicationUtils.toastMessage(activity, getSystem());
                                    }
                                };
                                requestQueryAsyncTask.execute();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onSheetDismissed(int which) {

                    }
                })
                .show();
    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    protected void trackPeriode(String selectedPeriod) {

    }
}
