/*
 * Builds the dashboard. onCreateView binds the views, sets up both lists with empty adapters,
 * shows the finance button for students, records analytics and starts four independent requests on
 * AsyncTask's thread pool. Each request's anonymous task creates its repository with the token
 * read when the task is built, stores the result in a field, and applies it to the views only
 * while the fragment is still added. Only the period request passes its status to the activity's
 * validateSystemResponse. The host must be a MainActivity, which onAttach stores as both listener
 * callbacks, and the pay flags come from the arguments.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.DashboardBeritaAdapter;
import id.co.ralrovan.cloudacademic.politap.adapters.DashboardJadwalAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.MultipleDataSource;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.item.BarChartGenerator;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLFinanceFragment;
import id.co.ralrovan.cloudacademic.politap.interfaces.IFragmentActiveListener;
import id.co.ralrovan.cloudacademic.politap.models.academics.MenuPeriode;
import id.co.ralrovan.cloudacademic.politap.models.academics.PeriodeAkademik;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;
import id.co.ralrovan.cloudacademic.politap.models.posts.Announcement;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.models.reports.GeneralReport;
import id.co.ralrovan.cloudacademic.politap.repositories.AnnouncementRepository;
import id.co.ralrovan.cloudacademic.politap.repositories.ReportRepository;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.DetailTeachingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Default screen of students, lecturers and academic advisers. It fills the shared period list
 * that the period pickers read, and shows today's classes, the latest announcements and the
 * dashboard report chart; students also get a shortcut to their finances.
 */
public class DashboardFragment extends BaseFragment implements
        DashboardJadwalAdapter.DashboardJadwalAdapterListener,
        DashboardBeritaAdapter.DashboardBeritaAdapterListener {

    /**
     * Argument keys for the two pay flags; because onCreate reads them back, the flags survive the
     * fragment being recreated through the empty constructor.
     */
    private static final String PAY_H2H = "payH2H";
    private static final String PAY_VA = "payVA";

    /**
     * Key of the dashboard report holding the counts drawn in the bar chart, as
     * [{"name": ..., "count": ...}].
     */
    private static final String KEY_REPORTS = "generalReports";

    /**
     * Reported to the activity as the active screen's name on every resume.
     */
    private String FRAGMENT_NAME = DashboardFragment.class.getSimpleName();

    protected View v;
    protected MainActivity activity;
    ISearchButtonListener mSearchButtonListener;
    IFragmentActiveListener mFragmentActiveListener;

    /**
     * Both default to false when the arguments lack them.
     */
    private boolean payH2H, payVA;

    private ProgressBar progressBar;
    private Button btFinance;
    private RecyclerView rvJadwal;
    private RecyclerView rvBerita;
    private TextView tvNoJadwal;
    private TextView tvNoBerita;
    private LinearLayout llChart;

    protected DashboardJadwalAdapter jadwalAdapter;
    protected DashboardBeritaAdapter beritaAdapter;

    /**
     * Lets the dashboard show the host's toolbar search button.
     */
    public interface ISearchButtonListener {
        void onButtonVisible(boolean isVisible);
    }

    public DashboardFragment() {
        // Required empty public constructor
    }

    /**
     * The pay flags are kept in the arguments and handed to the finance screen opened from the
     * shortcut.
     */
    public static DashboardFragment newInstance(MainActivity activity, boolean payH2H, boolean payVA) {
        DashboardFragment fragment = new DashboardFragment();
        // onAttach replaces this with the context the fragment attaches to, and that runs before
        // onCreateView uses it.
        fragment.activity = activity;
        Bundle args = new Bundle();
        args.putBoolean(PAY_H2H, payH2H);
        args.putBoolean(PAY_VA, payVA);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            payH2H = getArguments().getBoolean(PAY_H2H, false);
            payVA = getArguments().getBoolean(PAY_VA, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        v = inflater.inflate(R.layout.fragment_dashboard, container, false);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        btFinance = (Button) v.findViewById(R.id.btFinance);
        rvJadwal = (RecyclerView) v.findViewById(R.id.rvJadwal);
        rvBerita = (RecyclerView) v.findViewById(R.id.rvBerita);
        tvNoJadwal = (TextView) v.findViewById(R.id.tvNoJadwal);
        tvNoBerita = (TextView) v.findViewById(R.id.tvNoBerita);
        llChart = (LinearLayout) v.findViewById(R.id.llChart);

        rvJadwal.setLayoutManager(new LinearLayoutManager(getContext()));
        rvJadwal.setNestedScrollingEnabled(false);
        // The adapters start empty so the lists exist before the requests answer; setNewItems
        // fills them later.
        jadwalAdapter = new DashboardJadwalAdapter(new ArrayList<Teaching>(), this);
        rvJadwal.setAdapter(jadwalAdapter);

        rvBerita.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBerita.setNestedScrollingEnabled(false);
        // activity is already set here, because onAttach runs before onCreateView.
        beritaAdapter = new DashboardBeritaAdapter(new ArrayList<Announcement>(), this, activity);
        rvBerita.setAdapter(beritaAdapter);

        // The finance menu belongs to students (and parents, who have no dashboard).
        if (Role.ROLE_STUDENT.equalsIgnoreCase(sessionManager.getDefaultRoleId())) {
            // Reached only for the student role id, compared ignoring case; a null role id never
            // matches.
            btFinance.setVisibility(View.VISIBLE);
            btFinance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFinance();
                }
            });
        }

        trackAnalytic();

        // The period list comes first so the pickers opened from other screens find it filled.
        loadPeriode();
        // All four requests run in parallel on the pool, so they may finish in any order, and each
        // one updates only its own views.
        loadJadwal();
        loadBerita();
        loadDashboardReport();

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the hosting activity to be a MainActivity, like the other menu-bar screens.
        activity = (MainActivity) context;
        // The same MainActivity serves as both callbacks used in onResume.
        mSearchButtonListener = activity;
        mFragmentActiveListener = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This repeats on every resume, not just the first, so the host's toolbar and its record
        // of the active screen match this screen again whenever the user returns to it.
        mSearchButtonListener.onButtonVisible(true);
        mFragmentActiveListener.onFragmentActive(FRAGMENT_NAME);
    }

    /**
     * Fills the shared period list from "guardianship/student-period/" (a raw array of
     * {id, year, name}, the current period first) and records the role it belongs to.
     */
    private void loadPeriode() {
        // The role is recorded before the request starts, so it is set even when the request
        // fails.
        MenuPeriode.getInstance().setRole(sessionManager.getDefaultRoleId());

        new RequestQueryAsyncTask() {
            // Created when the task is built, on the calling thread, with the token current at
            // that moment.
            StudyRepository repository = new StudyRepository(sessionManager.getToken());
            String periode;

            @Override
            public void onCreateRequest() {
                periode = repository.getPeriode();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                MenuPeriode.getInstance().setPeriode(periode);
            }

            @Override
            public void afterCallbackRequest() {
                // The other dashboard requests run with the same token, so this one alone shows
                // the server's message and stores the echoed token.
                if (isAdded()) {
                    // Skipped once the fragment is detached, so a late answer never reaches the
                    // activity through a fragment that has left it.
                    activity.validateSystemResponse(getSystem());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Today's classes of the signed-in student or lecturer from "schedule/newtoday/".
     */
    private void loadJadwal() {
        // The only dashboard request that is given the progress bar.
        new RequestQueryAsyncTask(progressBar) {
            StudyRepository repository = new StudyRepository(sessionManager.getToken());
            List<Teaching> teachings;

            @Override
            public void onCreateRequest() {
                teachings = repository.getTeachingToday();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // The task may finish after the user has left; without this check, the adapter and
                // text views of a detached fragment would be touched.
                if (!isAdded()) {
                    return;
                }
                // A null answer is shown like an empty day, with the no-schedule text visible.
                if (teachings == null) {
                    teachings = Collections.emptyList();
                }
                jadwalAdapter.setNewItems(teachings);
                // GONE rather than INVISIBLE, so the hidden message takes up no space.
                tvNoJadwal.setVisibility(teachings.isEmpty() ? View.VISIBLE : View.GONE);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The latest announcements from "announcement/getForDashboard/".
     */
    private void loadBerita() {
        new RequestQueryAsyncTask() {
            AnnouncementRepository repository = new AnnouncementRepository(sessionManager.getToken());
            List<Announcement> announcements;

            @Override
            public void onCreateRequest() {
                announcements = repository.getForDashboard();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                if (!isAdded()) {
                    return;
                }
                // Same null handling as the schedule: null shows the no-announcements text.
                if (announcements == null) {
                    announcements = Collections.emptyList();
                }
                beritaAdapter.setNewItems(announcements);
                tvNoBerita.setVisibility(announcements.isEmpty() ? View.VISIBLE : View.GONE);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The dashboard report ("report/dashboard") drawn as a bar chart; the chart stays hidden when
     * the report holds no counts.
     */
    private void loadDashboardReport() {
        new RequestQueryAsyncTask() {
            ReportRepository repository = new ReportRepository(sessionManager.getToken());
            List<GeneralReport> reports;

            @Override
            public void onCreateRequest() {
                MultipleDataSource provider = repository.getDashboard();
                if (provider != null) {
                    // getMany is given GeneralReport.class and KEY_REPORTS, so the cast expects a
                    // list of GeneralReport; a null provider leaves reports null and the chart
                    // untouched.
                    reports = (List<GeneralReport>) provider.getMany(GeneralReport.class, KEY_REPORTS);
                }
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // An empty list is treated like a missing one, so the chart is never drawn without
                // bars.
                if (isAdded() && reports != null && !reports.isEmpty()) {
                    showChart(reports);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Draws the chart from one data set: the single report list at index 0 of
     * setListListGeneralReport pairs with the single label at index 0 of setListLabelDataSet.
     */
    private void showChart(final List<GeneralReport> reports) {
        BarChartGenerator barChartGenerator = new BarChartGenerator(getContext()) {
            @Override
            public String setTitle() {
                return getString(R.string.screen_dashboard_chart_title);
            }

            @Override
            public List<List<GeneralReport>> setListListGeneralReport() {
                List<List<GeneralReport>> lists = new ArrayList<>();
                lists.add(reports);
                return lists;
            }

            @Override
            public List<String> setListLabelDataSet() {
                List<String> labels = new ArrayList<>();
                labels.add(getString(R.string.screen_dashboard_chart_label));
                return labels;
            }
        };

        // Clearing first keeps a second load from stacking a second chart under the first.
        llChart.removeAllViews();
        llChart.addView(barChartGenerator.getView());
        llChart.setVisibility(View.VISIBLE);
    }

    /**
     * Same screen as the drawer's finance entry, for the signed-in student.
     */
    private void openFinance() {
        // Mirrors the drawer: the bar title and icon are reset before the screen is swapped.
        activity.setBarTitle(getString(R.string.nav_finances));
        activity.resetIcon();
        // The pay flags read in onCreate are passed on here.
        activity.changeFragment(TLFinanceFragment.newInstance(activity.getDefaultNimForParent(), payVA, payH2H));
    }

    /**
     * Opens the meeting's detail the way the class schedule does; exam meetings are only handled
     * from the lecture menu.
     */
    @Override
    public void onJadwalClick(Teaching items, DashboardJadwalAdapter.DashboardJadwalHolder holder, int position) {
        // A null type counts as an ordinary meeting; because case is ignored, "UTS" and "uts" are
        // both treated as exams.
        if (items.getType() != null && (items.getType().equalsIgnoreCase("uts") || items.getType().equalsIgnoreCase("uas"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Fixed Indonesian text telling the user that UTS/UAS meetings can be changed or
            // attended only through the lecture menu; the dialog has no buttons and closes with
            // back or a tap outside it.
            builder.setMessage("Jadwal perkuliahan UTS/UAS hanya dapat diubah atau melakukan absensi melalui menu Perkuliahan > Kelas kuliah > Pilih kelas dan kemudian pilih pertemuan UTS/UAS.");
            builder.show();
            return;
        }

        DetailTeachingDialog detailTeachingDialog = new DetailTeachingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("fromJadwal", "fj");
        // The meeting goes to the dialog as JSON text, so the dialog builds its own copy rather
        // than sharing the adapter's object.
        bundle.putString("teaching", GsonFormatter.basic().toJson(items));
        // The current period id is taken from PeriodeAkademik at click time.
        bundle.putString("periodId", PeriodeAkademik.currentPeriod());
        detailTeachingDialog.setArguments(bundle);
        detailTeachingDialog.show(activity.getSupportFragmentManager(), "DetailTeachingDialog");
    }

    /**
     * An announcement opens the full announcement list.
     */
    @Override
    public void onBeritaClick(Announcement item, DashboardBeritaAdapter.DashboardBeritaHolder holder, int position) {
        // The tapped item and position are not used; every announcement leads to the same list.
        activity.setBtNavNewsClick();
    }

    protected void trackAnalytic() {
        // An event is sent first, with the role name as its category and this class's name as its
        // action.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName())
                .build());
        // The screen name is set on the tracker before the screen view is sent, because the
        // tracker attaches it to the hits that follow.
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
