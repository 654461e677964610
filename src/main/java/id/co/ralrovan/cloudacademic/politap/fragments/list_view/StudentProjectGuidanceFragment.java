/*
 * Lists one student's project guidance entries by nim and, in a parallel task, loads that
 * student's project and its preceptors. Those preceptors control the add button and the long-press
 * menus. Adding (request code 300) and editing (310) both open GuidanceCreatorActivity with the
 * project id and the preceptor list as JSON, and editing also passes the selected entry.
 * Long-press menus depend on role: a lecturer gets options only for entries on which they are the
 * employee, and a student only for entries not yet approved. Approve/disapprove flips one row in
 * place without a reload, while delete goes through the base class's delete flow.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.creators.GuidanceCreatorActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.ProjectGuidanceAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.models.academics.Project;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectGuidance;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectPreceptor;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.StudentProjectRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentProjectGuidanceFragment
        extends RecyclerViewFragment<ProjectGuidance> {

    /**
     * Bundle key for the student's nim. Both the project load and the guidance list read this
     * argument.
     */
    private static final String NIM = "nim";

    /**
     * Stays null until the project task succeeds. The long-press check and the add and edit
     * intents all read it.
     */
    protected Project project;
    /**
     * Local copy of the project's preceptors. It is refilled on each successful project load and
     * serialized into both creator intents.
     */
    private List<ProjectPreceptor> projectPreceptors = new ArrayList<>();

    public static StudentProjectGuidanceFragment newInstance(String nim) {
        StudentProjectGuidanceFragment projectGuidanceFragment = new StudentProjectGuidanceFragment();

        Bundle args = new Bundle();
        args.putString(NIM, nim);
        projectGuidanceFragment.setArguments(args);

        return projectGuidanceFragment;
    }

    @Override
    protected boolean usePagination() {
        return false;
    }

    @Override
    protected boolean overrideMenuSearch() {
        return true;
    }

    @Override
    protected void setRepository() {
        this.repository = new StudentProjectRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        alertMessageDelete = "Apakah anda yakin ingin menghapus bimbingan ini?";
        tvHaveNoPost.setText("Belum ada riwayat bimbingan.");

        adapter = new ProjectGuidanceAdapter(getList());
        rvMain.setAdapter(adapter);

        // The project is loaded in a separate task on the thread pool, so it can finish before or
        // after the list load; project is null until it finishes. It has its own repository: the
        // list load runs beside it, and a shared one would hand each the other's query.
        new RequestQueryAsyncTask(progressBar, activity.getSessionManager().getToken()) {
            final StudentProjectRepository projectRepository = new StudentProjectRepository(activity.getSessionManager().getToken());

            @Override
            public void onCreateRequest() {
                // Runs in the task's request step and writes the shared project field that the
                // list handlers read later.
                project = projectRepository.getStudentProject(getArguments().getString(NIM));
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return projectRepository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // The add button is shown only when the project loaded and the default role is not
                // parent. Otherwise it is hidden.
                if (project != null && !activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_PARENT)) {
                    fab.setVisibility(View.VISIBLE);
                    if (project != null && project.getProjectPreceptors() != null) {
                        // Clearing before addAll keeps the list from doubling when this task runs
                        // again on a later settingAdapterAndViews call.
                        projectPreceptors.clear();
                        projectPreceptors.addAll(project.getProjectPreceptors());
                        Log.d("projectPreceptors", String.valueOf(projectPreceptors.size()));
                    }
                } else {
                    fab.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    protected List<ProjectGuidance> setRequestTimeline(int page, String query) {
        // Fetches the full guidance list by nim on every load; page and query are not used.
        return ((StudentProjectRepository) repository).getStudentProjectGuidance(getArguments().getString(NIM));
    }

    @Override
    protected void onLongClickRVMain(View view, final int position) {
        final ProjectGuidance itemSelected = (ProjectGuidance) adapter.getItem(position);

        // A menu is offered only for entries the system has not validated, and only once the
        // project has loaded with at least one preceptor. A validated entry shows a toast instead.
        // An unvalidated entry before the project has loaded does nothing.
        if (!itemSelected.isValid() && project != null && project.getProjectPreceptors() != null && projectPreceptors.size() > 0) {
            // Every path that reaches the builder below assigns a real menu resource here or
            // returns first.
            int menu = 0;

            if (activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_LECTURE)) {
                // A lecturer can act only on entries whose employee id equals their login
                // username. Any other entry gets a toast and no menu.
                if (activity.getSessionManager().getUser().getUsername().equals(itemSelected.getEmployee().getId())) {
                    // The menu differs by whether the entry is already approved: lecture2 if
                    // approved, lecture1 if not.
                    if (itemSelected.isApproved()) {
                        menu = R.menu.menu_guidance_options_for_lecture2;
                    } else {
                        menu = R.menu.menu_guidance_options_for_lecture1;
                    }
                } else {
                    Toast.makeText(activity, "Pembimbing bimbingan bukan anda, bimbingan tidak bisa diedit atau dihapus", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_STUDENT)) {
                // A student gets options only for entries not yet approved.
                if (itemSelected.isApproved()) {
                    Toast.makeText(activity, "Bimbingan sudah disetujui, tidak bisa diedit atau dihapus", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    menu = R.menu.menu_guidance_options_for_student;
                }
            } else {
                // Roles other than lecturer and student get no menu.
                return;
            }

            BottomSheet.Builder b = new BottomSheet.Builder(activity)
                    .setSheet(menu)
                    .setTitle("Opsi")
                    .setListener(new BottomSheetListener() {
                        @Override
                        public void onSheetShown() {

                        }

                        @Override
                        public void onSheetItemSelected(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.menu_edit:
                                    Intent intent = new Intent(activity, GuidanceCreatorActivity.class);
                                    intent.putExtra("std_proj_id", String.valueOf(project.getId()));
                                    intent.putExtra("project_preceptor", GsonFormatter.basic().toJson(projectPreceptors));
                                    intent.putExtra("project_guidance", GsonFormatter.basic().toJson(itemSelected));
                                    // Request code 310 keeps an edit apart from the add button's
                                    // 300. Only this intent carries the existing guidance JSON.
                                    startActivityForResult(intent, 310);
                                    break;
                                case R.id.menu_approve:
                                // Both items run the same request, which toggles the approval
                                // state on the server.
                                case R.id.menu_disapprove:
                                    approveAndDisapprove(position);
                                    break;
                                case R.id.menu_delete:
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    // Uses the base class's delete confirmation, which shows
                                    // alertMessageDelete and relies on setRequestDelete below.
                                    precessDeleteItem(builder, position);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onSheetDismissed(int i) {

                        }
                    });
            b.show();
        } else if (itemSelected.isValid()) {
            Toast.makeText(activity, "Bimbingan sudah divalidasi oleh sistem, tidak bisa diedit atau dihapus", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void setRequestDelete(ProjectGuidance item) {
        ((StudentProjectRepository) repository).deleteStudentProjectGuidance(item.getId());
    }

    @Override
    protected void setOnClick() {
        // Calling super first keeps the base class's click wiring before the add button gets its
        // own listener.
        super.setOnClick();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GuidanceCreatorActivity.class);
                // Reads project.getId(), so this depends on the project task having set project.
                intent.putExtra("std_proj_id", String.valueOf(project.getId()));
                intent.putExtra("project_preceptor", GsonFormatter.basic().toJson(projectPreceptors));
                startActivityForResult(intent, 300);
            }
        });
    }

    /**
     * Sends one toggle request for the entry at position. On success it negates the local approved
     * flag and rebinds only that row, with no list reload.
     */
    protected void approveAndDisapprove(final int position) {
        final ProjectGuidance item = (ProjectGuidance) adapter.getItem(position);
        new RequestQueryAsyncTask(progressBar, activity.getSessionManager().getToken()) {

            @Override
            public void onCreateRequest() {
                ((StudentProjectRepository) repository).approveAndDisapproveProjectGuidance(item.getId());
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // The local flag is flipped to mirror the toggle the server just applied.
                item.setApproved(!item.isApproved());
                adapter.notifyItemChanged(position);
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();

                ApplicationUtils.toastMessage(activity, getSystem());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void customFilter(ProjectGuidance item, String query) {
        // Topic and discussion are lowercased, and an entry matches if either one contains the
        // query.
        String filterOne = item.getTopic().toLowerCase();
        String filterTwo = item.getDiscussion().toLowerCase();

        if (filterOne.contains(query) || filterTwo.contains(query)) {
            getFilteredList().addFirst(item);
        }
    }

    @Override
    protected void trackAnalytic() {
        // Sends an event with the default role's name as category and the class name as action,
        // then records a screen view under the class name.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(getClass().getSimpleName())
                .build());

        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void trackPeriode(String customTitle) {

    }

    @Override
    public void onDataPass(String data) {

    }
}
