/*
 * Shows the bills for the nim given at creation, fetched through BillingInfoRepository in one
 * unpaged request with a null flag. A legend header is placed above the list, and the swipe list
 * is laid out below it. Rows are display-only: the click, long-click, filter, delete and data-pass
 * hooks are empty. Each screen sends an analytics event under the default role's name, then a
 * screen view under the class name.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.BillAdapter;
import id.co.ralrovan.cloudacademic.politap.models.finances.Bill;
import id.co.ralrovan.cloudacademic.politap.models.finances.VirtualAccount;
import id.co.ralrovan.cloudacademic.politap.repositories.BillingInfoRepository;

import java.util.ArrayList;
import java.util.List;

public class BillFragment extends RecyclerViewFragment<Bill> {

    private static final String NIM = "nim";
    protected List<VirtualAccount> virtualAccountList = new ArrayList<>();

    /**
     * Stores the nim in the arguments Bundle, so it is still there when Android recreates the
     * fragment; setRequestTimeline reads it back.
     */
    public static BillFragment newInstance(String nim) {
        BillFragment fragment = new BillFragment();
        Bundle args = new Bundle();
        args.putString(NIM, nim);
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected boolean usePagination() {
        return false;
    }

    @Override protected void setRepository() {
        repository = new BillingInfoRepository(activity.getSessionManager().getToken());
    }

    @Override protected void settingAdapterAndViews() {
        tvHaveNoPost.setText("Belum ada tagihan di halaman ini.");
        adapter = new BillAdapter(getList());
        rvMain.setAdapter(adapter);

        RelativeLayout.LayoutParams params_update =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the swipe list under flHeader, so the legend stays above the bills.
        params_update.addRule(RelativeLayout.BELOW, R.id.flHeader);
        swipeMain.setLayoutParams(params_update);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so its root layout params are not applied. Clearing flHeader
        // first keeps a single legend when views are set up again.
        LinearLayout fl_view = (LinearLayout) inflater.inflate(R.layout.header_legend_bill, null);
        flHeader.removeAllViews();
        flHeader.addView(fl_view);
    }

    @Override protected List<Bill> setRequestTimeline(int page, String search) {
        String nim = getArguments().getString(NIM, null);
        // A null flag here contrasts with BillChooseFragment's "true". A missing nim argument is
        // passed on as null.
        return ((BillingInfoRepository) repository).getBillingInfo(nim, null);
    }

    @Override public void onDataPass(String data) {

    }

    @Override protected void customFilter(Bill item, String search) {
    }

    @Override protected void onClickRVMain(View v, int position) {

    }

    @Override protected void onLongClickRVMain(View v, int position) {

    }

    @Override protected void setRequestDelete(Bill annSingle) {

    }

    @Override protected void trackPeriode(String periode) {

    }

    @Override protected void trackAnalytic() {
        mTracker.send(new HitBuilders.EventBuilder().setCategory(sessionManager
                .getDefaultRole()
                .getName())
                .setAction(this.getClass().getSimpleName())
                .build());

        // Set before the screen view is sent, because the tracker stamps the current screen name
        // onto the hits it sends.
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
