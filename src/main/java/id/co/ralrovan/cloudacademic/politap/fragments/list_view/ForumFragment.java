/*
 * Shows a paged list of forum posts for one student group. The group JSON and the period id come
 * from the fragment arguments "stdGroup" and "periodId". setRequestTimeline fetches each page
 * through ForumRepository, using one DataProvider kept across calls, and passes the server's next
 * page number to partialRecyclerView. Liking a post runs a background request and updates that row
 * in place when it succeeds. The floating button opens PostForumCreatorActivity for a new post,
 * and the long-press sheet opens it for an edit or starts a delete. setRepository must have run
 * before any of these, since they all read sg, periodId and repository.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.creators.PostForumCreatorActivity;
import id.co.ralrovan.cloudacademic.politap.activities.details.DetailPostForumActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.ForumAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.Page;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;
import id.co.ralrovan.cloudacademic.politap.models.posts.Forum;
import id.co.ralrovan.cloudacademic.politap.repositories.ForumRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

import java.util.List;

public class ForumFragment extends RecyclerViewFragment<Forum> {

    /**
     * stringSg keeps the raw group JSON so it can be forwarded unchanged as "stdGroup" to the
     * creator activity; periodId goes with likes and with the detail screen.
     */
    private String stringSg, periodId;
    private StudentGroup sg;

    @Override
    protected boolean usePagination() {
        // Paging is on, to match setRequestTimeline, which reads the next page from each response
        // and sets it on partialRecyclerView.
        return true;
    }

    @Override
    protected void setRepository() {
        // Precondition: the arguments must be set and hold both keys; without them getArguments()
        // is null and this line throws.
        stringSg = getArguments().getString("stdGroup");
        periodId = getArguments().getString("periodId");
        // sg is parsed from the same JSON, and its id later selects which forum list is fetched.
        sg = GsonFormatter.basic().fromJson(stringSg, StudentGroup.class);
        // One repository, built with the session token, serves list, like and delete requests, and
        // the like task reads its getSystem() status.
        repository = new ForumRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {

        // The create button is shown for this list; its click is wired in setOnClick.
        fab.setVisibility(View.VISIBLE);

        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_post));
        alertMessageDelete = "Apakah anda yakin ingin menghapus Diskusi ini?";
        adapter = new ForumAdapter(getList(), new ForumAdapter.OnSpecificPartClickListener() {
            @Override
            public void onItemClick(Forum forum) {
                // The detail screen receives only the post id and periodId, not the Forum object
                // itself.
                Intent intent = new Intent(activity, DetailPostForumActivity.class);
                intent.putExtra("id", forum.getId());
                intent.putExtra("periodId", periodId);
                startActivity(intent);
            }

            @Override
            public void onLikeClick(Forum forum, int pos) {

                // Likes only go one way here: a post already liked gets a short toast and no
                // request.
                if (forum.isLike() == false) {
                    RequestQueryAsyncTask requestQueryAsyncTask = new RequestQueryAsyncTask(null) {
                        @Override
                        public void onCreateRequest() {
                            ((ForumRepository) repository).like(forum.getId(), periodId);
                        }

                        @Override
                        protected ApplicationSystem callbackStatus() {
                            return repository.getSystem();
                        }

                        @Override
                        public void onSuccessRequest() {
                            // The row is updated locally instead of reloading the list: a post
                            // with 4 likes becomes liked with 5, and only the row at pos is
                            // redrawn.
                            forum.setLike(true);
                            forum.setCountLike(forum.getCountLike() + 1);
                            adapter.notifyItemChanged(pos);
                        }

                        @Override
                        public void afterCallbackRequest() {
                            super.afterCallbackRequest();
                            // After the base handling, a toast shows the status object from the
                            // task's getSystem().
                            ApplicationUtils.toastMessage(activity, getSystem());
                        }
                    };
                    // executeOnExecutor with THREAD_POOL_EXECUTOR lets this request run in
                    // parallel instead of waiting on AsyncTask's default serial executor.
                    requestQueryAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(activity, "Anda sudah menyukai post ini", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<Forum> setRequestTimeline(int page, String periode) {

        Log.d("cek_page", "page: " + page);

        // The DataProvider is created once and then reused, so each call only replaces its Page;
        // asking for page 3 sets Page(3) before the fetch.
        if (abstractDataProvider == null) {
            abstractDataProvider = new DataProvider();
        }

        abstractDataProvider.setPage(new Page(page));

        // Posts are selected by the id of sg together with the paging state.
        activeRecord = ((ForumRepository) repository).getAll(String.valueOf(sg.getId()), abstractDataProvider);

        // On a null record, partialRecyclerView keeps its old next page and null is returned;
        // otherwise the next page from the response is stored so the following load asks for it.
        if (activeRecord != null) {
            int next = activeRecord.getDataProvider().getPage().getNext();
            Log.d("cek_next_page", String.valueOf(next));
            partialRecyclerView.setNextPage(next);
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
                Intent intent = new Intent(activity, PostForumCreatorActivity.class);
                intent.putExtra("stdGroup", stringSg);
                // Request code 200 is used for a new post, and 701 for an edit.
                startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    protected void customFilter(Forum data, String charSequence) {
    }

    @Override
    protected void onClickRVMain(View view, int i) {

    }

    @Override
    protected void onLongClickRVMain(View view, final int position) {

        Forum data = (Forum) adapter.getItem(position);
        // Edit and delete are offered only for a post with no comments, likes or views, and only
        // to its author, matched by username ignoring case; every other long press does nothing.
        if (data.getCountComment() == 0 && data.getCountLike() == 0 && data.getCountSeen() == 0) {
            if (data.getUser() != null) {
                if (data.getUser().getUsername().equalsIgnoreCase(activity.getSessionManager().getUser().getUsername())) {

                    new BottomSheet.Builder(activity)
                            .setSheet(R.menu.menu_event_options)
                            .setTitle("Opsi")
                            .setListener(new BottomSheetListener() {
                                @Override
                                public void onSheetShown() {
                                }

                                @Override
                                public void onSheetItemSelected(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.menu_edit:
                                            Intent intent = new Intent(activity, PostForumCreatorActivity.class);
                                            // The chosen post goes to the creator as Gson JSON,
                                            // together with the group JSON.
                                            intent.putExtra("forum", GsonFormatter.basic().toJson(adapter.getItem(position)));
                                            intent.putExtra("stdGroup", stringSg);
                                            startActivityForResult(intent, 701);
                                            break;
                                        case R.id.menu_delete:
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            // Deletion uses the inherited precessDeleteItem with a
                                            // new builder, and setRequestDelete makes the actual
                                            // request.
                                            precessDeleteItem(builder, position);
                                            break;
                                    }
                                }

                                @Override
                                public void onSheetDismissed(int i) {

                                }
                            }).show();

                }
            }
        }
    }

    @Override
    protected void setRequestDelete(Forum data) {
        ((ForumRepository) repository).delete(data.getId());
    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    protected void trackAnalytic() {

        // Sends an event with the role name as category and the class name as action, then a
        // screen view named after the class.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(getClass().getSimpleName())
                .build());

        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void trackPeriode(String data) {

    }
}
