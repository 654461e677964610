/*
 * Shows today's part of a student's regular teaching schedule for one period. The student number
 * and period id arrive as arguments and are copied into fields in onCreate. Those fields are
 * reused both for the request and for the detail dialog opened on a tap. The full regular schedule
 * is fetched from ScheduleRepository and filtered before the adapter sees it. Tapping a normal
 * session opens DetailTeachingDialog, while a UTS or UAS entry only shows a message pointing to
 * another menu.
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
import id.co.ralrovan.cloudacademic.politap.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleRoutineDayFragment extends RecyclerViewFragment<Teaching> {
    private String nim;
    private String periodId;

    public static ScheduleRoutineDayFragment newInstance(String nim, String periodId) {
        ScheduleRoutineDayFragment scheduleRoutineDayFragment = new ScheduleRoutineDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nim", nim);
        bundle.putString("periodId", periodId);
        scheduleRoutineDayFragment.setArguments(bundle);
        return scheduleRoutineDayFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // The page and keyword are ignored, and the whole period schedule is fetched on each load.
        List<Teaching> teachings = ((ScheduleRepository) repository).getRegularSchedule(nim, periodId);
        List<Teaching> todays = new ArrayList<>();
        // keep only the schedules that fall on today's weekday
        String tgl = DateUtils.dayFormatter.format(new Date());
        for (Teaching teaching : teachings) {
            String deret = DateUtils.dayFormatter.format(new Date(teaching.getDate()));
            if (tgl.equals(deret)) {
                todays.add(teaching);
            }
        }
        return todays;
    }

    @Override
    protected void onLongClickRVMain(View v, int position) {

    }

    @Override
    protected void onClickRVMain(View v, int position) {
        // The item comes from the adapter at the clicked position. Its type is compared ignoring
        // case, so "UTS" and "uas" both take the message branch.
        Teaching teaching = (Teaching) adapter.getItem(position);
        if (!teaching.getType().equalsIgnoreCase("uts") && !teaching.getType().equalsIgnoreCase("uas")) {
            DetailTeachingDialog detailTeachingDialog = new DetailTeachingDialog();
            Bundle bundle = new Bundle();
            bundle.putString("fromJadwal", "fj");
            // The teaching is passed as a Gson JSON string, together with a "fromJadwal" marker
            // and the same nim and periodId this list used.
            bundle.putString("teaching", GsonFormatter.basic().toJson(teaching));
            bundle.putString("periodId", periodId);
            bundle.putString("nim", nim);
            detailTeachingDialog.setArguments(bundle);
            detailTeachingDialog.show(activity.getSupportFragmentManager(), "DetailTeachingDialog");
        } else {
            // This framework AlertDialog has only a message and no buttons.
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
        // screen view under the class name.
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
        // The period menu override is off. periodId stays as given to newInstance, since
        // onDataPass is empty.
        return false;
    }

    @Override
    protected boolean usePagination() {
        return false;
    }
}
