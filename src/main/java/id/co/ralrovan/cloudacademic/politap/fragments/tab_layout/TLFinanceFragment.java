/*
 * Builds the finance tab screen for a student, with three or four tabs chosen by two payment
 * flags. newInstance writes nim, payVA and payH2H into the arguments. setTitleAndFragment reads
 * the flags back into fields and fills titles and fragments in matching order. It passes nim to
 * every child and both flags to the bill-choosing tab.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.tab_layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.BillChooseFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.BillFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.PaymentFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.VirtualAccountFragment;
import id.co.ralrovan.cloudacademic.politap.repositories.BillingInfoRepository;

import java.util.ArrayList;

public class TLFinanceFragment extends BaseTabLayoutFragment {

    public TLFinanceFragment() {
    }
    private static final String NIM = "nim";

    protected BillingInfoRepository billingInfoRepository;
    protected SessionManager sessionManager;

    /**
     * Both flags default to false when no arguments exist, which selects the three-tab layout.
     */
    protected boolean payVA = false;
    protected boolean payH2H = false;

    public static TLFinanceFragment newInstance(String nim, boolean payVA, boolean payH2H) {

        TLFinanceFragment f = new TLFinanceFragment();

        Bundle args = new Bundle();
        args.putString(NIM, nim);
        // These keys must match the literals read back in setTitleAndFragment, because with a
        // mismatch getBoolean returns false.
        args.putBoolean("payH2H",payH2H);
        args.putBoolean("payVA",payVA);

        f.setArguments(args);

        return f;
    }

    @Override
    protected void setTitleAndFragment() {
        // With null arguments the dereference throws NullPointerException, which is caught so both
        // flags keep their false defaults.
        try{
            payVA = getArguments().getBoolean("payVA");
            payH2H = getArguments().getBoolean("payH2H");
        }catch (NullPointerException e){

        }
        // payVA is checked first, so payVA true gives the four-tab layout whatever payH2H is. For
        // example, payVA false with payH2H true also gives four tabs, while both false gives
        // three.
        if(payVA){
            tabTitles = new ArrayList<String>() {{
                add(getString(R.string.tab_finance_bill));
                add(getString(R.string.tab_finance_bill_payment));
                add("Virtual Account");
                add(getString(R.string.tab_finance_payment));
            }};
            // Declared final so the anonymous list initializer below can capture it, and missing
            // arguments make it null.
            final String nim = getArguments() != null ? getArguments().getString(NIM, null) : null;
            tabFragments = new ArrayList<Fragment>() {{
                add(BillFragment.newInstance(nim));
                // This is the only child that receives the two flags as well as nim.
                add(BillChooseFragment.newInstance(nim,payVA,payH2H));
                add(VirtualAccountFragment.newInstance(nim));
                add(PaymentFragment.newInstance(nim));
            }};

        }else if(payH2H){
            tabTitles = new ArrayList<String>() {{
                add(getString(R.string.tab_finance_bill));
                add(getString(R.string.tab_finance_bill_payment));
                add("Virtual Account");
                add(getString(R.string.tab_finance_payment));
            }};
            final String nim = getArguments() != null ? getArguments().getString(NIM, null) : null;
            tabFragments = new ArrayList<Fragment>() {{
                add(BillFragment.newInstance(nim));
                add(BillChooseFragment.newInstance(nim,payVA,payH2H));
                add(VirtualAccountFragment.newInstance(nim));
                add(PaymentFragment.newInstance(nim));
            }};
        }else{
            // With neither flag set, the Virtual Account tab is left out, so the payment tab moves
            // from fourth to third position.
            tabTitles = new ArrayList<String>() {{

                add(getString(R.string.tab_finance_bill));
                add(getString(R.string.tab_finance_bill_payment));
                add(getString(R.string.tab_finance_payment));

            }};
            final String nim = getArguments() != null ? getArguments().getString(NIM, null) : null;
            tabFragments = new ArrayList<Fragment>() {{

                add(BillFragment.newInstance(nim));
                add(BillChooseFragment.newInstance(nim,payVA,payH2H));
                add(PaymentFragment.newInstance(nim));
            }};
        }

    }
}
