/*
 * Lists the projects of students under a lecturer's thesis guidance, searchable but unpaged and
 * with no period. Rows come from StudentProjectRepository.getStudents() into a ProjectAdapter. A
 * tap serializes the tapped adapter row to JSON for ThesisGuidanceActivity. The period, delete and
 * long-click hooks are empty.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view.lecture;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.activities.lecture.ThesisGuidanceActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.ProjectAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.RecyclerViewFragment;
import id.co.ralrovan.cloudacademic.politap.models.academics.Project;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;
import id.co.ralrovan.cloudacademic.politap.repositories.StudentProjectRepository;

import java.util.List;

public class ListStudentThesisGuidanceFragment extends RecyclerViewFragment<Project> {
    @Override
    protected void setRepository() {
        // The repository is authorized with the token from the activity's session manager.
        repository = new StudentProjectRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText("Belum ada mahasiswa bimbingan.");
        adapter = new ProjectAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<Project> setRequestTimeline(int page, String nextURL) {
        // page and nextURL are both ignored, so every load asks for the same complete list.
        return ((StudentProjectRepository)repository).getStudents();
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
    protected void onClickRVMain(View v, int position) {
        Intent intent = new Intent(activity, ThesisGuidanceActivity.class);
        // The row is read from the adapter and sent as GsonFormatter.basic() JSON under the key
        // "sp".
        intent.putExtra("sp", GsonFormatter.basic().toJson(adapter.getItem(position)));
        startActivity(intent);
    }

    @Override
    protected void onLongClickRVMain(View v, int position) {

    }

    @Override
    protected void setRequestDelete(Project data) {

    }

    @Override
    protected void trackPeriode(String periode) {

    }

    @Override
    protected void customFilter(Project data, String filter) {
        // The student is optional: with none, NIM, name and email count as "", which match only an
        // empty filter. When a student is present, all three fields must be non-null.
        Student student = data.getStudent();
        String nim = "";
        String name = "";
        String email = "";
        if (student != null) {
            nim = data.getStudent().getNim().toLowerCase();
            name = data.getStudent().getName().toLowerCase();
            email = data.getStudent().getEmail().toLowerCase();
        }

        // Topic and title are read without a null check, so every project must have both.
        String topic = data.getTopic().toLowerCase();
        String title = data.getTitle().toLowerCase();

        // Fields are lowercased but the filter is compared as given, so any one field containing
        // it keeps the row.
        if (nim.contains(filter)
                || name.contains(filter)
                || email.contains(filter)
                || topic.contains(filter)
                || title.contains(filter)) {
            // Matches go to the front, so rows offered in list order end up reversed in the
            // filtered list.
            getFilteredList().addFirst(data);
        }
    }

    @Override
    protected void trackAnalytic() {
        // Sends an event with the role name and class name, then sets the screen name before the
        // screen-view hit so that hit is tagged with it.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName())
                .build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onDataPass(String periode) {

    }

}
