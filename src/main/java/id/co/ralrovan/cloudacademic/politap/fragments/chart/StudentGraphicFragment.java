/*
 * Shows a student's academic history as three charts: credits per semester with a running total,
 * semester and cumulative grade indices, and a pie of how many grades fall in each category.
 * newInstance stores the student number in the arguments, onAttach keeps the host as an
 * AuthController, and onCreate reads the session and the number back. onCreateView binds the chart
 * views, sends analytics hits and starts a request on AsyncTask's thread pool executor. The
 * request fills two shared report lists, and its success callback styles each chart and then loads
 * data from those lists. Every chart stays empty when its list is null or empty.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.chart;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.SiakadCloudApplication;
import id.co.ralrovan.cloudacademic.politap.activities.ChooseUniversityActivity;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.MultipleDataSource;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.custom_views.Dialog_view;
import id.co.ralrovan.cloudacademic.politap.custom_views.MyMarkerView;
import id.co.ralrovan.cloudacademic.politap.models.academics.Guardianship;
import id.co.ralrovan.cloudacademic.politap.models.reports.GeneralReport;
import id.co.ralrovan.cloudacademic.politap.repositories.ReportRepository;
import id.co.ralrovan.cloudacademic.politap.repositories.Repository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentGraphicFragment extends Fragment {

    /**
     * Bundle key used by newInstance to store the student number and by onCreate to read it back.
     */
    private static final String NIM = "nim";
    /**
     * Set in loadStudentGraphic with the session token; the request callbacks use it both to fetch
     * data and to report status.
     */
    protected Repository repository;
    /**
     * Written by onCreateRequest and read by setDataSKS and setDataGreatPoint; one entry per
     * semester, in list order.
     */
    protected List<Guardianship> studentReports;
    /**
     * Per-grade counts written by onCreateRequest and read by setChartGradeData.
     */
    protected List<GeneralReport> generalReports;
    protected SessionManager sessionManager;
    /**
     * Host activity cast in onAttach; used as the Context for colours, markers and toasts, and to
     * reach the Application for analytics.
     */
    protected AuthController activity;
    /**
     * The chart fields stay non-private because the generated binder in this package assigns them
     * directly.
     */
    @Bind(R.id.chartSKS)
    LineChart chartSKS;
    @Bind(R.id.chartGreatPoin)
    LineChart chartGreatPoint;
    @Bind(R.id.chartGrade)
    PieChart chartGrade;
    private View rootView;
    /**
     * Stays null when the fragment was created without arguments, and is passed to the request
     * unchanged.
     */
    private String nim;

    public StudentGraphicFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the number in the arguments bundle lets onCreate read it even after the framework
     * recreates the fragment.
     */
    public static StudentGraphicFragment newInstance(String nim) {
        StudentGraphicFragment fragment = new StudentGraphicFragment();
        Bundle args = new Bundle();
        args.putString(NIM, nim);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v("onCreate", getClass().getSimpleName());
        sessionManager = SessionManager.getInstance(getActivity());

        // A null check only: without arguments, nim keeps its default null.
        if (getArguments() != null) {
            nim = getArguments().getString(NIM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.v("onCreateView", getClass().getSimpleName());
        rootView = inflater.inflate(R.layout.fragment_student_graphic, container, false);
        // Binding must happen before loadStudentGraphic, because the success callback writes to
        // the chart fields.
        ButterKnife.bind(this, rootView);
        // Relies on activity, which onAttach has already set by the time onCreateView runs.
        trackAnalytic();

        loadStudentGraphic();
        return rootView;
    }

    /**
     * method untuk tracking analytic
     */
    private void trackAnalytic() {
        // Sends ChooseUniversityActivity's simple name as the event action, then sets it as the
        // screen name before the screen-view hit, so that hit carries the name.
        Tracker mTracker = ((SiakadCloudApplication) activity.getApplication()).getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder().setAction(ChooseUniversityActivity.class.getSimpleName()).build());
        mTracker.setScreenName(ChooseUniversityActivity.class.getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    /**
     * method untuk konek service
     */
    private void loadStudentGraphic() {
        // A fresh repository is created on each load with the current token, which is also handed
        // to the task.
        repository = new ReportRepository(sessionManager.getToken());
        // Running on the thread-pool executor lets this task run alongside other AsyncTasks
        // instead of queueing behind them.
        new RequestQueryAsyncTask(null, sessionManager.getToken()) {

            @Override
            public void onCreateRequest() {
                // One call fetches the whole grade history for nim; the two lists are then taken
                // from it by the keys gradeStudies and perGrades.
                MultipleDataSource provider = ((ReportRepository) repository).getStudentGradeHistories(nim);
                studentReports = (List<Guardianship>) provider.getMany(Guardianship.class, "gradeStudies");
                generalReports = (List<GeneralReport>) provider.getMany(GeneralReport.class, "perGrades");
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                // Passes the repository's status to the task, which later drives the toast in
                // afterCallbackRequest.
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // Each chart is styled before its data is set; the data methods return early on
                // empty lists, leaving the styled chart with its no-data text.
                setChartGreatPoint();
                setChartSKS();
                setChartGrade();
                setChartGradeData();
                setDataSKS();
                setDataGreatPoint();
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();
                // Shows the task's status to the user after the callback finishes.
                ApplicationUtils.toastMessage(activity, getSystem());
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * method untuk mengatur tampilan chart SKS
     */
    private void setChartSKS() {

        chartSKS.setDescription("");
        // This text appears when setDataSKS leaves the chart without data, that is, when
        // studentReports is null or empty.
        chartSKS.setNoDataTextDescription("Belum ada data SKS");

        MyMarkerView mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        chartSKS.setMarkerView(mv);

        chartSKS.animateX(1500, Easing.EasingOption.EaseInOutQuart);

        XAxis xAxis = chartSKS.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chartSKS.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        // Pinning the minimum at 0 keeps the leading zero point on the baseline.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = chartSKS.getAxisRight();
        // Only the left axis is shown because both data sets depend on it.
        rightAxis.setEnabled(false);

    }

    /**
     * method untuk value chart SKS
     */
    private void setDataSKS() {
        // A null or empty list leaves the chart without data.
        if (studentReports != null && studentReports.size() > 0) {

            List<String> xVals = new ArrayList<>();
            int idx = 0;
            List<Entry> vals1 = new ArrayList<>();
            List<Entry> vals2 = new ArrayList<>();
            int jumlahSKS = 0;

            // A leading point labelled 0 with value 0 makes both lines start from the origin.
            xVals.add("0");
            vals1.add(new Entry(0, idx));
            vals2.add(new Entry(0, idx));
            ++idx;
            // Example: semesters 1, 2, 3 with 20, 22 and 18 credits give labels 0,1,2,3,
            // per-semester values 0,20,22,18 and running totals 0,20,42,60.
            for (Guardianship report : studentReports) {
                xVals.add(String.valueOf(report.getSemester()));
                vals1.add(new Entry(report.getSks(), idx));
                // The running total is summed here as an int; setDataGreatPoint instead takes its
                // cumulative value from the report.
                jumlahSKS += report.getSks();
                vals2.add(new Entry(jumlahSKS, idx));
                ++idx;
            }


            LineDataSet set1 = new LineDataSet(vals1, "SKS");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            set1.setCircleColor(Color.RED);
            set1.setLineWidth(2f);
            set1.setCircleRadius(2f);
            set1.setFillColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);


            LineDataSet set2 = new LineDataSet(vals2, "Total SKS");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(ContextCompat.getColor(activity, R.color.colorAccent));
            set2.setCircleColor(Color.RED);
            set2.setLineWidth(2f);
            set2.setCircleRadius(2f);
            set2.setFillColor(ContextCompat.getColor(activity, R.color.colorAccent));
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set2.setDrawCircleHole(false);

            List<ILineDataSet> dataSets = new ArrayList<>();
            // The total set is added first, so it comes before the per-semester set in the data's
            // set order.
            dataSets.add(set2);
            dataSets.add(set1);

            // Each Entry's index points into xVals, so the leading 0 label keeps labels and values
            // aligned.
            LineData data = new LineData(xVals, dataSets);
            data.setValueTextColor(Color.BLACK);
            data.setValueTextSize(9f);
            chartSKS.setData(data);
        }
    }

    /**
     * method untuk mengatur tampilan chart IP
     */
    private void setChartGreatPoint() {
        chartGreatPoint.setDescription("");
        chartGreatPoint.setNoDataTextDescription("Belum ada data Indeks Prestasi");

        MyMarkerView mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        chartGreatPoint.setMarkerView(mv);
        chartGreatPoint.animateX(1500, Easing.EasingOption.EaseInOutQuart);


        XAxis xAxis = chartGreatPoint.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chartGreatPoint.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        // The grade index axis is fixed to the range 0 to 5.
        leftAxis.setAxisMaxValue(5);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = chartGreatPoint.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * method untuk value chart IP
     */
    private void setDataGreatPoint() {

        // A report whose getIps or getCurrentIpk returns null throws NullPointerException in
        // floatValue; the catch then shows a toast, and setData is never reached, so the chart
        // keeps no data.
        try {
            if (studentReports != null && studentReports.size() > 0) {

                List<String> xVals = new ArrayList<>();
                int idx = 0;
                List<Entry> vals1 = new ArrayList<>();
                List<Entry> vals2 = new ArrayList<>();
                xVals.add("0");
                vals1.add(new Entry(0, idx));
                vals2.add(new Entry(0, idx));


                // Same as incrementing idx: index 0 holds the leading zero point and the semesters
                // start at 1.
                idx = 1;
                for (Guardianship report : studentReports) {
                    xVals.add(String.valueOf(report.getSemester()));
                    vals1.add(new Entry(report.getIps().floatValue(), idx));
                    // IPK comes straight from each report as its cumulative value; it is not
                    // computed from the IPS values here.
                    vals2.add(new Entry(report.getCurrentIpk().floatValue(), idx));
                    ++idx;
                }


                LineDataSet set1 = new LineDataSet(vals1, "IPS");
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                set1.setCircleColor(Color.RED);
                set1.setLineWidth(2f);
                set1.setCircleRadius(2f);
                set1.setFillColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                set1.setHighLightColor(Color.rgb(244, 117, 117));
                set1.setDrawCircleHole(false);


                LineDataSet set2 = new LineDataSet(vals2, "IPK");
                set2.setAxisDependency(YAxis.AxisDependency.LEFT);
                set2.setColor(ContextCompat.getColor(activity, R.color.colorAccent));
                set2.setCircleColor(Color.RED);
                set2.setLineWidth(2f);
                set2.setCircleRadius(2f);
                set2.setFillColor(ContextCompat.getColor(activity, R.color.colorAccent));
                set2.setHighLightColor(Color.rgb(244, 117, 117));
                set2.setDrawCircleHole(false);

                List<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set2);
                dataSets.add(set1);

                LineData data = new LineData(xVals, dataSets);
                data.setValueTextColor(Color.BLACK);
                data.setValueTextSize(9f);
                chartGreatPoint.setData(data);

            }
        } catch (NullPointerException e) {
            Toast.makeText(activity, "Data Transkrip tidak lengkap", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * method untuk set chart nilai
     */
    private void setChartGrade() {
        // Slices show each count as a share of the total, and PercentFormatter prints it with a
        // percent sign; for example, counts 10, 5 and 5 show as 50, 25 and 25 percent.
        chartGrade.setUsePercentValues(true);
        chartGrade.setDescription("");
        chartGrade.setExtraOffsets(5, 10, 5, 5);
        chartGrade.setDragDecelerationFrictionCoef(0.95f);
        chartGrade.setDrawHoleEnabled(true);
        chartGrade.setHoleColorTransparent(true);
        chartGrade.setTransparentCircleColor(Color.WHITE);
        chartGrade.setTransparentCircleAlpha(110);
        // With a hole at 58 and a translucent circle at 61, a thin see-through ring surrounds the
        // hole.
        chartGrade.setHoleRadius(58f);
        chartGrade.setTransparentCircleRadius(61f);
        chartGrade.setDrawCenterText(true);
        chartGrade.setRotationAngle(0);
        chartGrade.setRotationEnabled(true);
        chartGrade.setHighlightPerTapEnabled(true);
        chartGrade.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = chartGrade.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
    }

    /**
     * method untuk set value chart nilai
     */
    private void setChartGradeData() {
        // A null or empty list leaves the pie without data.
        if (generalReports != null && generalReports.size() > 0) {

            ArrayList<Entry> yVals1 = new ArrayList<>();

            ArrayList<String> xVals = new ArrayList<>();
            int idx = 0;

            // Each report becomes one slice, with its count as the value and its name as the
            // label; idx ties the two together.
            for (GeneralReport data : generalReports) {
                yVals1.add(new Entry((float) data.getCount(), idx));
                xVals.add(data.getName());
                ++idx;
            }

            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setSliceSpace(2f);
            dataSet.setSelectionShift(5f);

            // Colours are applied by slice position in the order A to E, so they match grade names
            // only if the reports arrive in that order.
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(ContextCompat.getColor(activity, R.color.color_grade_a));
            colors.add(ContextCompat.getColor(activity, R.color.color_grade_b));
            colors.add(ContextCompat.getColor(activity, R.color.color_grade_c));
            colors.add(ContextCompat.getColor(activity, R.color.color_grade_d));
            colors.add(ContextCompat.getColor(activity, R.color.color_grade_e));

            dataSet.setColors(colors);
            // A NullPointerException raised while building or setting the pie data is turned into
            // a message dialog instead of a crash.
            try {
                PieData data = new PieData(xVals, dataSet);
                data.setValueFormatter(new PercentFormatter());
                data.setValueTextSize(11f);
                data.setValueTextColor(Color.WHITE);
                chartGrade.setData(data);

                // Passing null clears any slice left highlighted from an earlier tap.
                chartGrade.highlightValues(null);

                chartGrade.invalidate();
            } catch (NullPointerException e) {
                Dialog_view.showDialogMessage(getContext(), "Data transkrip anda tidak lengkap");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AuthController; activity must be set
        // here, before onCreateView and the request callbacks use it.
        this.activity = (AuthController) context;
        Logger.v("onAttach", getClass().getSimpleName());

    }

}
