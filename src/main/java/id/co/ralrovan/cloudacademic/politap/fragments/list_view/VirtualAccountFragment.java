/*
 * Lists the virtual accounts available for payment, fetched from BillingInfoRepository in a single
 * load without paging. After every load, setResultAfterLoad calls setHeader, which turns the
 * floating button into a help button that opens PaymentInformationDialog. Data passed back through
 * onDataPass starts a fresh load.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.VirtualAccountAdapter;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.PaymentInformationDialog;
import id.co.ralrovan.cloudacademic.politap.models.finances.VirtualAccount;
import id.co.ralrovan.cloudacademic.politap.repositories.BillingInfoRepository;

import java.util.List;

public class VirtualAccountFragment extends RecyclerViewFragment<VirtualAccount> {
    /**
     * Argument key under which newInstance stores the nim.
     */
    private final static String NIM = "nim";

    public static VirtualAccountFragment newInstance(String nim) {
        VirtualAccountFragment fragment = new VirtualAccountFragment();
        Bundle args = new Bundle();
        args.putString(NIM, nim);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean usePagination() {
        // There is one request and no paging, so the page value is ignored.
        return false;
    }

    @Override
    protected void setRepository() {
        repository = new BillingInfoRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText("Tidak ada virtual account yang aktif.");
        adapter = new VirtualAccountAdapter(getList(), true);
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<VirtualAccount> setRequestTimeline(int page, String keyword) {
        // The request takes no value from the arguments, and the page and keyword are ignored.
        return ((BillingInfoRepository) repository).getVaList();
    }

    @Override
    protected void trackAnalytic() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(getClass().getSimpleName())
                .build());
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void setRequestDelete(VirtualAccount item) {

    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    protected void customFilter(VirtualAccount item, String keyword) {

    }

    @Override
    protected void onLongClickRVMain(View view, int position) {

    }

    @Override
    public void onDataPass(String data) {
        // Any data passed in reloads the list; the data itself is not read.
        loadTimeline(false);
    }

    @Override
    protected void trackPeriode(String selectedPeriod) {

    }

    /**
     * Sets the help icon, shows the button and replaces its click listener, so calling it again
     * only repeats the same setup.
     */
    public void setHeader() {
        fab.setImageResource(R.drawable.ic_help);
        fab.show();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentInformationDialog dialog = new PaymentInformationDialog();
                Bundle bundle = new Bundle();
                // The dialog gets an empty arguments Bundle.
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "PaymentInformationDialog");
            }
        });
    }

    @Override
    protected void setResultAfterLoad(List<VirtualAccount> result, int page) {
        // The base handling runs first, and then the header is set, so the help button is set up
        // again after every load, reloads included.
        super.setResultAfterLoad(result, page);

        setHeader();
    }
}
