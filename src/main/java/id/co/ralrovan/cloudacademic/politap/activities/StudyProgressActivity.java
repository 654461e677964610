/*
 * A study-progress screen that inflates its layout and binds four LinearLayout containers through
 * ButterKnife: one for fragments and three for charts.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.controllers.PrivateController;

public class StudyProgressActivity extends PrivateController {

    @Bind(R.id.llFragmentContainer)
    LinearLayout llFragmentContainer;

    @Bind(R.id.llAcievementIndexChartContainer)
    LinearLayout llAcievementIndexChartContainer;

    @Bind(R.id.llSKSChartContainer)
    LinearLayout llSKSChartContainer;

    @Bind(R.id.llMarkComparisonChartContainer)
    LinearLayout llMarkComparisonChartContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_progress);
        // Must follow setContentView, since binding looks the containers up in the inflated
        // layout.
        ButterKnife.bind(this);

        getSupportFragmentManager();
    }
}
