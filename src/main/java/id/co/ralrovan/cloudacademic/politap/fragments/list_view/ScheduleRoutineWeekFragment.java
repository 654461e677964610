/*
 * Shows a student's full regular teaching schedule for one period, unfiltered, with the same
 * adapter and tap handling as the daily view. The student number and period id arrive as arguments
 * and are copied into fields in onCreate. A tap on a normal session opens DetailTeachingDialog
 * with the session as JSON, while a UTS or UAS session shows a message instead.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.ScheduleRoutineAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.DetailTeachingDialog;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;
import id.co.ralrovan.cloudacademic.politap.repositories.ScheduleRepository;

import java.util.List;

public class ScheduleRoutineWeekFragment extends RecyclerViewFragment<Teaching> {
    private String nim;
    private String periodId;

    public static ScheduleRoutineWeekFragment newInstance(String nim, String periodId) {
        ScheduleRoutineWeekFragment scheduleRoutineWeekFragment = new ScheduleRoutineWeekFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nim", nim);
        bundle.putString("periodId", periodId);
        scheduleRoutineWeekFragment.setArguments(bundle);
        return scheduleRoutineWeekFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so setRequestTimeline and the tap handler can use the fields. Both stay null
        // if the arguments lack these keys.
        nim = getArguments().getString("nim");
        periodId = getArguments().getString("periodId");
    }

    @Override
    protected void setRepository() {
        repository = new ScheduleRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_schedule));
        adapter = new ScheduleRoutineAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<Teaching> setRequestTimeline(int page, String keyword) {
        // Returns the repository list as it comes, with page and keyword ignored.
        return ((ScheduleRepository) repository).getRegularSchedule(nim, periodId);
    }

    @Override
    protected void onLongClickRVMain(View v, int position) {

    }

    @Override
    protected void onClickRVMain(View v, int position) {
        Teaching teaching = (Teaching) adapter.getItem(position);
        // uts and uas are matched ignoring case; any other type opens the detail dialog.
        if (!teaching.getType().equalsIgnoreCase("uts") && !teaching.getType().equalsIgnoreCase("uas")) {
            DetailTeachingDialog detailTeachingDialog = new DetailTeachingDialog();
            Bundle bundle = new Bundle();
            bundle.putString("fromJadwal", "fj");
            // The session is passed as a Gson JSON string with the "fromJadwal" marker, and nim
            // and periodId go along so the dialog works on the same student and period.
            bundle.putString("teaching", GsonFormatter.basic().toJson(teaching));
            bundle.putString("nim", nim);
            bundle.putString("periodId", periodId);
            detailTeachingDialog.setArguments(bundle);
            detailTeachingDialog.show(activity.getSupportFragmentManager(), "DetailTeachingDialog");
        } else {
            // A message-only dialog with no buttons.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Jadwal perkuliahan UTS/UAS hanya dapat diubah atau melakukan absensi melalui menu Perkuliahan > Kelas kuliah > Pilih kelas dan kemudian pilih pertemuan UTS/UAS.");
            builder.show();
        }
    }

    @Override
    protected void setRequestDelete(Teaching model) {

    }

    @Override
    protected void customFilter(Teaching technology, String keyword) {

    }

    @Override
    protected void trackAnalytic() {
        // Sends an event with the role name as category and the class name as action, then a
        // screen view named after this class.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName()).build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void trackPeriode(String label) {

    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    protected boolean overrideMenuPeriod() {
        // The period menu override is off. periodId stays fixed to the newInstance argument, since
        // onDataPass is empty.
        return false;
    }

    @Override
    protected boolean usePagination() {
        return false;
    }
}
