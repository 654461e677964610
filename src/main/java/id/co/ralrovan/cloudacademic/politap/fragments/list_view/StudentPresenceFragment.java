/*
 * Shows the grade and presence rows (StudentStudyPlan) for one id and period, loaded in a single
 * unpaged request from StudyRepository. Tapping a row that has grade types opens DetailGradeDialog
 * with that row passed as JSON. Long-pressing a row opens a bottom sheet whose set-leader item
 * sends the row's student id with the stored id, then reloads the list on success. The id argument
 * is copied into params only when a list load runs, and the set-leader request reads that copy.
 * The search filter matches the student's name, nim or email.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.StudentPresenceAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.DetailGradeDialog;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

import java.util.List;

public class StudentPresenceFragment extends RecyclerViewFragment<StudentStudyPlan> {

    /**
     * Holds the "id" argument. It is assigned only in setRequestTimeline, so it stays null until
     * the first list load has run, and the set-leader request sends whatever it holds.
     */
    String params;

    /**
     * Puts both ids in the arguments Bundle, which setRequestTimeline reads back on every load
     * instead of keeping them in fields.
     */
    public static StudentPresenceFragment newInstance(String id, String periodId) {
        StudentPresenceFragment f = new StudentPresenceFragment();

        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("periodId", periodId);
        f.setArguments(args);

        return f;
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
        // The other methods cast repository to StudyRepository, so they depend on this assignment.
        this.repository = new StudyRepository(activity.getSessionManager().getToken());;
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText("Belum ada data mahasiswa.");
        // The adapter is built over the base list, so the base class's loads and filtering drive
        // what it shows.
        adapter = new StudentPresenceAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<StudentStudyPlan> setRequestTimeline(int page, String query) {
        params = getArguments().getString("id");
        // A non-empty query replaces the period id. For example, a query of "2" requests period
        // "2", while a null or "" query falls back to the "periodId" argument.
        String periodId = (query==null) || query.isEmpty() ? getArguments().getString("periodId") : query;
        return ((StudyRepository) repository).getStudentGradeAndPresence(params,periodId) ;
    }

    @Override
    protected void onClickRVMain(View view, int position) {
        StudentStudyPlan ssp = (StudentStudyPlan) adapter.getItem(position);

        // The dialog opens only when there is at least one grade type. With a null or empty list,
        // a tap does nothing.
        if(ssp.getGradeTypes()!=null && ssp.getGradeTypes().size()>0){
            DetailGradeDialog dialog = new DetailGradeDialog();
            Bundle bundle = new Bundle();
            // The whole row is serialized to a JSON string under "ssp" so it can travel in the
            // dialog's Bundle.
            bundle.putString("ssp", GsonFormatter.basic().toJson(ssp));
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "DetailGradeDialog");
        }
    }

    @Override
    protected void onLongClickRVMain(View view, int position) {
        // This copy of the position is what the sheet listener and the request task read later,
        // after the long-press has returned.
        final int pos = position;
        new BottomSheet.Builder(activity)
                .setSheet(R.menu.menu_set_class_leader)
                .setTitle("Opsi")
                .setListener(new BottomSheetListener() {
                    @Override
                    public void onSheetShown() {
                    }

                    @Override
                    public void onSheetItemSelected(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.menu_set_leader:
                                new RequestQueryAsyncTask(null) {
                                    StudentStudyPlan ssp;

                                    @Override
                                    public void onCreateRequest() {
                                        // The row is looked up by the position saved at long-press
                                        // time. The request sends params, the list's id, together
                                        // with that row's student id.
                                        ssp = (StudentStudyPlan) adapter.getItem(pos);
                                        ((StudyRepository) repository).setLeader(params, ssp.getStudent().getId());
                                    }

                                    @Override
                                    protected ApplicationSystem callbackStatus() {
                                        // The request status comes from the fragment's shared
                                        // repository, the same one that ran setLeader.
                                        return repository.getSystem();
                                    }

                                    @Override
                                    public void onSuccessRequest() {
                                        // Reloads the list after a successful leader change, so
                                        // the rows show the server's updated data.
                                        loadTimeline(true);
                                    }

                                    @Override
                                    public void afterCallbackRequest() {
                                        super.afterCallbackRequest();
                                        // After the base callback handling, the system status from
                                        // the request is shown as a toast through
                                        // ApplicationUtils.
                                        ApplicationUtils.toastMessage(activity, getSystem());
                                    }
                                }.execute();
                                break;
                        }
                    }

                    @Override
                    public void onSheetDismissed(int i) {
                    }
                }).show();
    }

    @Override
    protected void customFilter(StudentStudyPlan item, String query) {
        // Rows without a student are never matched. The name, nim and email are lowercased before
        // comparison, so a lowercase query such as "bud" matches the name "Budi".
        if (item.getStudent() != null) {
            String filterOne = item.getStudent().getName().toLowerCase();
            String filterTwo = item.getStudent().getNim().toLowerCase();
            String filterThree = item.getStudent().getEmail().toLowerCase();

            if (filterOne.contains(query) || filterTwo.contains(query) || filterThree.contains(query)) {
                // addFirst puts each match at the front, so matches end up in the reverse of the
                // order they were visited.
                getFilteredList().addFirst(item);
            }
        }
    }

    @Override
    protected void setRequestDelete(StudentStudyPlan item) {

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
    public void onDataPass(String periodId) {

    }
}
