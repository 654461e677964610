/*
 * Builds an inflated bar chart view with a title, for one or more groups of report counts. The
 * constructor inflates the layout and asks the subclass for the title, the report lists and the
 * data set labels. It then runs initBarChart to style the chart and settingBarData to turn each
 * list into one colored BarDataSet. Callers take the result through getView and may resize it with
 * setChartHeight.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.custom_views.MyMarkerView;
import id.co.ralrovan.cloudacademic.politap.models.reports.GeneralReport;
import id.co.ralrovan.cloudacademic.politap.utils.DisplayMetricsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply content through the three abstract methods. The constructor calls them before
 * any subclass field initializer or constructor body has run, so they must not rely on the
 * subclass's own fields.
 */
public abstract class BarChartGenerator {

    protected Context context;

    protected LayoutInflater layoutInflater;

    protected View v;

    protected TextView tvTitle;

    protected BarChart barChart;

    protected String description = "";
    protected String noDataTextDescription = "";

    /**
     * Like description, noDataTextDescription and axisMinValue, this is read by initBarChart,
     * which the constructor has already run; a later setter call takes effect only if initBarChart
     * is called again.
     */
    protected int animateY = 3000;

    protected float axisMinValue = 0f;

    protected List<List<GeneralReport>> listListGeneralReport;

    protected List<String> listLabelDataSet;

    /**
     * One color per data set by index, so settingBarData handles at most six report lists before
     * the lookup runs past the array.
     */
    private int[] colorResId = {R.color.indigo_500,
            R.color.green_500,
            R.color.orange_500,
            R.color.cyan_500,
            R.color.amber_500,
            R.color.teal_500};

    public BarChartGenerator(Context context){
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the caller attaches the view returned by getView.
        v = layoutInflater.inflate(R.layout.item_bar_chart, null);

        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        barChart = (BarChart) v.findViewById(R.id.barChart);

        tvTitle.setText(setTitle());

        listListGeneralReport = setListListGeneralReport();
        listLabelDataSet = setListLabelDataSet();

        initBarChart();
        settingBarData();

    }

    protected void initBarChart(){
        barChart.setDescription(description);
        barChart.setNoDataTextDescription(noDataTextDescription);
        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
        barChart.setMarkerView(mv);
        barChart.animateY(animateY);


        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        leftAxis.setAxisMinValue(axisMinValue);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    protected void settingBarData(){

        List<String> yValsLabel = new ArrayList<>();
        List<IBarDataSet> dataSets= new ArrayList<IBarDataSet>();

        for(int i = 0; i < listListGeneralReport.size(); i++) {
            ArrayList<BarEntry> yVals = new ArrayList<>();
            for(int j = 0; j < listListGeneralReport.get(i).size(); j++) {
                // X labels come from the names in the first list, and a later list adds names only
                // while the label list is shorter than it. With two lists of three reports, the
                // chart gets three labels and two sets of three bars.
                if (yValsLabel.size() < listListGeneralReport.get(i).size())
                    yValsLabel.add(listListGeneralReport.get(i).get(j).getName());
                // Each count is placed at x index j, so the j-th report of every list lands in the
                // same group of bars.
                yVals.add(new BarEntry(listListGeneralReport.get(i).get(j).getCount(), j));
            }
            // listLabelDataSet needs at least one label per report list, matched by position.
            BarDataSet set1 = new BarDataSet(yVals, listLabelDataSet.get(i));
            set1.setColor(ContextCompat.getColor(context, colorResId[i]));
            dataSets.add(set1);
        }

        Log.d("cek_size","settingBarData: "+String.valueOf(yValsLabel.size())+ "|" +
                String.valueOf(dataSets.size()));

        BarData data = new BarData(yValsLabel, dataSets);
        data.setGroupSpace(80f);

        barChart.setData(data);

    }

    public abstract String setTitle();

    public abstract List<List<GeneralReport>> setListListGeneralReport();

    public abstract List<String> setListLabelDataSet();

    public View getView() {
        return v;
    }

    public void setChartHeight(int dp){
        // The height in dp is converted to pixels with the device's display metrics, while the
        // width stays match-parent.
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayMetricsUtil.dpToPx(dp, context.getResources()));
        barChart.setLayoutParams(lp);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String noDataTextDescription) {
        this.noDataTextDescription = noDataTextDescription;
    }

    public void setAnimateY(int animateY) {
        this.animateY = animateY;
    }

    public void setAxisMinValue(float axisMinValue) {
        this.axisMinValue = axisMinValue;
    }
}
