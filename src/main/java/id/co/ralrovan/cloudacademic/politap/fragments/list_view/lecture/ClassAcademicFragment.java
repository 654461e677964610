/*
 * Shows a lecturer's student groups for one academic period as a searchable, unpaged list, and
 * opens a group's screen on tap. The period comes as a "-"-separated string. It is first read from
 * ScheduleUtils.getFirstPeriod() in settingAdapterAndViews, and later from the period menu through
 * onDataPass. Both paths split it into an id, a year label and an index label, keep the id in
 * periodId and redraw the header through setHeader. periodId is the shared state: onRefresh
 * reloads with it, and onClickRVMain passes it on to LectureAcademicActivity.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view.lecture;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.lecture.LectureAcademicActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.StudentGroupAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.RecyclerViewFragment;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;
import id.co.ralrovan.cloudacademic.politap.repositories.StudentGroupRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ScheduleUtils;

import java.util.List;

public class ClassAcademicFragment extends RecyclerViewFragment<StudentGroup> {
    /**
     * Starts at 1 so the first setup loads the default period. onDataPass sets it to 2, so a later
     * run of settingAdapterAndViews no longer swaps the chosen period back to the first one.
     */
    private int headerPeriode = 1;
    /**
     * Id part of the current period string; it stays empty until a period string has been parsed.
     */
    String periodId = "";

    @Override
    protected void setRepository() {
        // The repository is built from the session token, so the activity's session must be ready
        // before this runs.
        repository = new StudentGroupRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        try {
            try {
                // Example: the period "7-Y-2" splits into ["7","Y","2"], which gives periodId "7",
                // year "Y" and index "2".
                if (headerPeriode == 1) {
                    String getPeriode = ScheduleUtils.getFirstPeriod();
                    String[] dataPeriode = getPeriode.split("-");
                    // periodId is assigned before parts 1 and 2 are read. A string with fewer than
                    // three parts still updates it before the IndexOutOfBoundsException is caught
                    // below.
                    periodId = dataPeriode[0];
                    //isi variable dibawah dengan tahun, dan index peride
                    String tahun = dataPeriode[1];
                    String index = dataPeriode[2];
                    //set header
                    setHeader(tahun, index);
                }
            } catch (IndexOutOfBoundsException e) {
                //error catch if haven't data of periode
            }
            // Reached even when the period string was too short, so the adapter is still
            // installed. A null from getFirstPeriod throws a NullPointerException at split, and
            // the outer catch then skips the adapter setup as well.
            tvHaveNoPost.setText("Belum ada kelas.");
            adapter = new StudentGroupAdapter(getList());
            rvMain.setAdapter(adapter);
        } catch (NullPointerException e) {
            //ignore error catch
        }
    }

    @Override
    protected List<StudentGroup> setRequestTimeline(int page, String nextURL) {
        // page is ignored and only nextURL reaches the repository; periodId is not part of this
        // request.
        return ((StudentGroupRepository) repository).getAllStudentGroup(nextURL);
    }

    @Override
    protected boolean usePagination() {
        return false;
    }
    @Override
    protected boolean overrideMenuPeriod() {
        return true;
    }

    @Override
    protected boolean overrideMenuSearch() {
        return true;
    }

    @Override
    protected void onClickRVMain(View v, int position) {
        // The row is read from the adapter, so a search filter's position picks the row shown.
        StudentGroup studentGroup = (StudentGroup) adapter.getItem(position);
        Intent intent = new Intent(activity, LectureAcademicActivity.class);
        // The group travels as JSON text from GsonFormatter.basic(), with the current periodId
        // beside it under "periodId".
        intent.putExtra("stdGroup", GsonFormatter.basic().toJson(studentGroup));
        intent.putExtra("periodId", periodId);
        startActivity(intent);
    }

    @Override
    protected void onLongClickRVMain(View v, int position) {

    }


    @Override
    protected void setRequestDelete(StudentGroup data) {

    }

    @Override
    protected void trackPeriode(String periode) {

    }

    /**
     * The swipe-refresh layout is pinned below flHeader with full width and height. header_title
     * is inflated with no parent, so its root layout attributes are not applied. flHeader is
     * cleared before the new header is added, so repeated calls from onDataPass replace the header
     * instead of stacking it.
     */
    public void setHeader(String tahun, String index) {
        //menambahkan layout param
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //rule view agar dibawah flHeader
        params.addRule(RelativeLayout.BELOW, R.id.flHeader);
        //set layout parameter pada swipre refresh layout
        swipeMain.setLayoutParams(params);
        //set layout header
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout headerTitle = (LinearLayout) inflater.inflate(R.layout.header_title, null);

        TextView tahunPeriode = headerTitle.findViewById(R.id.tvTahun);
        TextView indexPeriode = headerTitle.findViewById(R.id.tvIndex);

        tahunPeriode.setText(tahun);
        indexPeriode.setText(index);

        //remove content view flHeader
        flHeader.removeAllViews();
        //add header title to flHeader
        flHeader.addView((headerTitle));
    }

    @Override
    protected void customFilter(StudentGroup data, String filter) {
        // The group name must be non-null. The subject is optional, and a missing one counts as
        // "", which matches only an empty filter. Fields are lowercased but the filter is used as
        // given, so uppercase filter letters never match.
        String title = data.getName().toLowerCase();
        String title2 = "";
        if (data.getSubject() != null) {
            title2 = data.getSubject().getName().toLowerCase();
        }
        if (title.contains(filter) || title2.contains(filter)) {
            // Each match is pushed to the front, so if rows are offered in list order the filtered
            // list comes out reversed.
            getFilteredList().addFirst(data);
        }
    }

    @Override
    protected void trackAnalytic() {
        // Sends one event hit with the default role's name as category and the class name as
        // action. The screen name is then set before the screen-view hit is sent, so that hit
        // carries it.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName())
                .build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads through the period held in periodId.
        getDataPeriode(periodId);
    }

    @Override
    public void onDataPass(String periode) {
        try {
            // Same split as in settingAdapterAndViews, but only NullPointerException is absorbed
            // here. With fewer than three parts, the exception leaves this method after periodId
            // has already changed.
            String[] dataPeriode = periode.split("-");
            periodId = dataPeriode[0];

            // Marks that a period was picked, so settingAdapterAndViews stops resetting it.
            headerPeriode = 2;
            String tahun = dataPeriode[1];
            String index = dataPeriode[2];
            // The toast shows only the index part.
            ToastNotification.success(getContext(),index,Toast.LENGTH_SHORT);
            //set header
            setHeader(tahun, index);
            //set Period to getData
            getDataPeriode(periodId);
        } catch (NullPointerException e) {
            //ignore error catch
        }
    }
}
