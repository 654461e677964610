/*
 * Lets the user tick bills for a nim and pay them from a deposit balance or a virtual account.
 * Ticking a row toggles its bill id in checkedBill and adds or subtracts its amount from the
 * running total nakhir. That total is shown in a header formatted as rupiah. checkDeposit fetches
 * the deposit balance in the background into ndeposit and rebuilds the payment-choice spinner; it
 * runs at setup and after every load. The pay button checks the ticked set and the spinner text.
 * It then either opens PaymentDepositDialog, or fetches payment methods and opens
 * PaymentMethodDialog. Dismissing either dialog reloads the list.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.BillChooseAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.PaymentDepositDialog;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.PaymentMethodDialog;
import id.co.ralrovan.cloudacademic.politap.models.finances.Bill;
import id.co.ralrovan.cloudacademic.politap.models.finances.SwitchingBank;
import id.co.ralrovan.cloudacademic.politap.repositories.BillingInfoRepository;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillChooseFragment extends RecyclerViewFragment<Bill> {

    /**
     * Bundle key for the nim argument, which is read back for every request and passed on to both
     * dialogs.
     */
    private static final String NIM = "nim";
    /**
     * Built in settingAdapterAndViews, so nothing may format amounts before that method has run.
     */
    protected DecimalFormat kursIndonesia;
    /**
     * Ids of the ticked bills, kept in tick order; the same list object is handed to
     * BillChooseAdapter and joined with commas for the dialogs.
     */
    private ArrayList<String> checkedBill = new ArrayList<>();
    /**
     * Filled by the background step of requestPaymentMethod.
     */
    protected List<SwitchingBank> switchingBankList = new ArrayList<>();

    /**
     * Running total of ticked amounts. Only onClickRVMain changes it, and a deposit payment resets
     * it to 0.
     */
    double nakhir = 0;
    double ddeposit;
    /**
     * Deposit balance from the last parsed checkDeposit response. It stays 0 until one arrives;
     * ddeposit is its double copy used for formatting.
     */
    int ndeposit = 0;
    TextView tvNominalTotal;
    TextView tvNominalDeposit;
    PaymentMethodDialog dialog;
    PaymentDepositDialog depositDialog;
    SwitchingBank switchingBank;
    LinearLayout llDeposit;
    boolean payVA;
    boolean payH2H;
    /**
     * Raw cekDeposit response, written in the background step and parsed on success.
     */
    String resDeposit;
    Dialog dialogResult;
    /**
     * Spinner options. The pay button compares the selected one by its exact text, "Deposit" or
     * "Virtual Account".
     */
    private String[] ssPilihanPembayaran;

    /**
     * Stores the nim and both payment flags in the arguments Bundle, so they are restored when
     * Android recreates the fragment.
     */
    public static BillChooseFragment newInstance(String nim, boolean payVA, boolean payH2H) {
        BillChooseFragment fragment = new BillChooseFragment();
        Bundle args = new Bundle();
        args.putString(NIM, nim);
        args.putBoolean("payVA", payVA);
        args.putBoolean("payH2H", payH2H);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No paging: each load returns the whole bill list in one request.
     */
    @Override protected boolean usePagination() {
        return false;
    }

    @Override protected void setRepository() {
        repository = new BillingInfoRepository(activity.getSessionManager().getToken());
    }

    @Override protected void settingAdapterAndViews() {
        payVA = getArguments().getBoolean("payVA");
        payH2H = getArguments().getBoolean("payH2H");

        tvHaveNoPost.setText("Tidak ada tagihan yang dapat dibayarkan.");

        // Only the symbols are replaced; digit counts and symbol position come from the default
        // locale's pattern. With a pattern like ¤#,##0.00, 150000 prints as "Rp. 150.000,00".
        kursIndonesia = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        DecimalFormatSymbols formatRp = new DecimalFormatSymbols();
        formatRp.setCurrencySymbol("Rp. ");
        formatRp.setMonetaryDecimalSeparator(',');
        formatRp.setGroupingSeparator('.');
        kursIndonesia.setDecimalFormatSymbols(formatRp);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the payment bar to the bottom of the parent.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // ndeposit is still 0 at first setup, so the header shows a zero deposit until
        // checkDeposit answers.
        ddeposit = Double.parseDouble(String.valueOf(ndeposit));

        llPilihanPembayaran.setVisibility(View.VISIBLE);
        llPilihanPembayaran.setLayoutParams(params);

        // Initial choices, shown before the balance is known; checkDeposit replaces them when it
        // returns.
        if(payVA) {
            ssPilihanPembayaran = new String[]{"Deposit", "Virtual Account"};
        } else {
            ssPilihanPembayaran = new String[]{"Deposit"};
        }

        final ArrayAdapter<String> pilihanPembayaran =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                        ssPilihanPembayaran);
        pilihanPembayaran.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPilihanPembayaran.setAdapter(pilihanPembayaran);

        // The success callback writes to llDeposit and tvNominalDeposit, which are assigned
        // further down. This relies on the callback running only after this method has finished.
        checkDeposit();

        // Stacks the layout from the bottom up: payment bar, then the header above it, then the
        // list above the header.
        RelativeLayout.LayoutParams fl_header_params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        fl_header_params.addRule(RelativeLayout.ABOVE, R.id.llPilihanPembayaran);
        flHeader.setLayoutParams(fl_header_params);

        RelativeLayout.LayoutParams params_update =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        params_update.addRule(RelativeLayout.ABOVE, R.id.flHeader);
        swipeMain.setLayoutParams(params_update);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root layout params in the XML are not applied; it then
        // becomes flHeader's only child.
        LinearLayout fl_view = (LinearLayout) inflater.inflate(R.layout.header_legend_choose_bill, null);
        tvNominalTotal = (TextView) fl_view.findViewById(R.id.tvNominalTotal);
        tvNominalDeposit = (TextView) fl_view.findViewById(R.id.tvNominalDeposit);
        llDeposit = (LinearLayout) fl_view.findViewById(R.id.llDeposit);

        // nakhir outlives a view rebuild, so the header shows the current running total rather
        // than zero.
        tvNominalTotal.setText(kursIndonesia.format(nakhir));
        tvNominalDeposit.setText(kursIndonesia.format(ddeposit));

        flHeader.removeAllViews();
        flHeader.addView(fl_view);

        adapter = new BillChooseAdapter(getList(), checkedBill);
        rvMain.setAdapter(adapter);
    }

    @Override protected List<Bill> setRequestTimeline(int page, String search) {
        String nim = getArguments().getString(NIM, null);
        // Passes the flag "true" where BillFragment passes null. A missing nim argument is passed
        // on as null.
        return ((BillingInfoRepository) repository).getBillingInfo(nim, "true");
    }

    @Override public void onDataPass(String data) {

    }

    @Override protected void setResultAfterLoad(List<Bill> subs, int page) {
        // Re-queries the deposit after every load, including the reload that follows a dialog, so
        // the balance shown stays current.
        super.setResultAfterLoad(subs, page);
        checkDeposit();
        adapter.notifyDataSetChanged();
    }

    @Override protected void setRequestDelete(Bill annSingle) {

    }

    @Override protected void customFilter(Bill item, String search) {                                    
    }

    /**
     * Whether a row is ticked is judged from checkedBill, not from the checkbox. Example: with
     * nakhir at 100000, ticking a 250000 bill gives 350000, and ticking it again gives 100000.
     * Matching is by id string, so two rows with the same id share one entry.
     */
    @Override protected void onClickRVMain(View v, int position) {
        Bill data = (Bill) adapter.getItem(position);

        double bill = data.getAmount();
        double hitung = nakhir;

        CheckBox cb = (CheckBox) v.findViewById(R.id.ckTagihan);

        if (checkedBill.contains(data.getIdtagihan())) {
            hitung = hitung - bill;

            checkedBill.remove(data.getIdtagihan());
            cb.setChecked(false);
        } else {
            hitung = hitung + bill;

            checkedBill.add(data.getIdtagihan());
            cb.setChecked(true);
        }

        nakhir = hitung;
        tvNominalTotal.setText(kursIndonesia.format(nakhir));
    }

    @Override protected void onLongClickRVMain(View v, int position) {

    }

    @Override
    protected void setOnClick() {
        super.setOnClick();

        // Checks run in order: an empty selection alerts first, then the spinner text picks the
        // route. Any other text does nothing.
        btn_pembayaran.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(checkedBill.isEmpty()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setMessage("Harap pilih tagihan yang akan dibayarkan.");
                    alert.show();
                }else if(spPilihanPembayaran.getSelectedItem().toString().equals("Deposit")) {
                    //check deposit
                    if(ndeposit == 0){
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setMessage("Tidak dapat membayar dengan menggunakan deposit. Anda tidak memiliki deposit");
                        alert.show();
                    }else{
                        showPaymentDepositMethod();
                    }
                }else if(spPilihanPembayaran.getSelectedItem().toString().equals("Virtual Account")) {
                    requestPaymentMethod();
                }
            }
        });
    }

    /**
     * Builds its own repository from the session singleton's token. The background step stores the
     * raw reply, and the success step reads its "deposit" integer. It then updates the deposit
     * row, the spinner choices and the header amount.
     */
    public void checkDeposit() {
        SessionManager sessionManager = SessionManager.getInstance(activity);
        final BillingInfoRepository repositoryBilling;
        repositoryBilling = new BillingInfoRepository(sessionManager.getToken());

        new RequestQueryAsyncTask(progressBar) {
            String tagihan = GetStringArray(checkedBill);
            @Override public void onCreateRequest() {
                super.onCreateRequest();
                resDeposit = repositoryBilling.cekDeposit(getArguments().getString(NIM));
            }

            @Override protected ApplicationSystem callbackStatus() {
                return repositoryBilling.getSystem();
            }

            @Override public void onSuccessRequest() {

                try {
                    // If the reply is not JSON or lacks "deposit", the exception is swallowed and
                    // ndeposit keeps its previous value.
                    JSONObject JSONobj = new JSONObject(resDeposit);
                    ndeposit = JSONobj.getInt("deposit");
                } catch (JSONException e) {

                }

                // With virtual account allowed, Deposit is offered only for a positive balance.
                // Without it, the deposit row is shown and the spinner keeps its existing array.
                if(payVA) {
                    if (ndeposit > 0) {
                        llDeposit.setVisibility(View.VISIBLE);
                        ssPilihanPembayaran = new String[]{"Deposit", "Virtual Account"};
                    } else {
                        llDeposit.setVisibility(View.GONE);
                        ssPilihanPembayaran = new String[]{"Virtual Account"};
                    }
                }else {
                    llDeposit.setVisibility(View.VISIBLE);
                }

                final ArrayAdapter<String> pilihanPembayaran =
                        new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                                ssPilihanPembayaran);
                pilihanPembayaran.setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item);
                // A new adapter resets the selection to the first entry, so any earlier choice is
                // lost after every load.
                spPilihanPembayaran.setAdapter(pilihanPembayaran);

                ddeposit = Double.parseDouble(String.valueOf(ndeposit));
                tvNominalDeposit.setText(kursIndonesia.format(ddeposit));

            }

            @Override public void onErrorRequest() {
                super.onErrorRequest();
            }

            @Override public void afterCallbackRequest() {
                super.afterCallbackRequest();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches the available payment methods in the background, then opens the method dialog. On
     * error it shows the repository's system message.
     */
    protected void requestPaymentMethod() {
        SessionManager sessionManager = SessionManager.getInstance(activity);
        final BillingInfoRepository repositoryBilling;
        repositoryBilling = new BillingInfoRepository(sessionManager.getToken());

        new RequestQueryAsyncTask(progressBar) {
            // Joined when the task object is built, at click time, so ticks made while the request
            // runs are not sent.
            String tagihan = GetStringArray(checkedBill);

            @Override
            public void onCreateRequest() {
                super.onCreateRequest();
                switchingBankList = repositoryBilling.getPaymentMethod();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repositoryBilling.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                showPaymentMethod(tagihan);
            }

            @Override
            public void onErrorRequest() {
                super.onErrorRequest();
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setMessage(repositoryBilling.getSystem().getMessage());
                alert.show();
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected void showPaymentMethod(String tag) {


        // Passes the formatted total, the joined ids and the nim. Dismissing the dialog reloads
        // the list but keeps checkedBill and nakhir.
        dialog = new PaymentMethodDialog();
        Bundle args = new Bundle();
        args.putString("total", kursIndonesia.format(nakhir));
        args.putString("tagihan", tag);
        args.putString(NIM, getArguments().getString(NIM));
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "PaymentMethodDialog");
        // Forces the show transaction to finish so getDialog() returns the created dialog. Without
        // this it can still be null when the listener is attached.
        activity.getSupportFragmentManager().executePendingTransactions();
        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                onRefresh();
                BillChooseFragment.this.dialog.dismiss();
            }
        });
    }

    protected void showPaymentDepositMethod() {
        // Joined at click time, for example ["A1","B2"] becomes "A1,B2".
        final String tag = GetStringArray(checkedBill);

        depositDialog = new PaymentDepositDialog();
        Bundle args = new Bundle();
        args.putInt("deposit", ndeposit);
        args.putString("tagihan", tag);
        // The whole loaded list, ticked or not, is sent as JSON alongside the ids.
        args.putString("bill", GsonFormatter.basic().toJson(getList()));
        args.putString(NIM, getArguments().getString(NIM));
        depositDialog.setArguments(args);
        depositDialog.show(activity.getSupportFragmentManager(), "PaymentDepositDialog");
        activity.getSupportFragmentManager().executePendingTransactions();
        depositDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialognya) {
                // A completed payment clears the ticked set before the reload, so the total starts
                // again from zero; closing the dialog without paying keeps both.
                if (depositDialog.getDepositDigunakan() > 0) {
                    checkedBill.clear();
                    nakhir = 0;
                }
                onRefresh();
                // Redraws the total at once; after a payment it shows zero, before the reload
                // finishes.
                tvNominalTotal.setText(kursIndonesia.format(nakhir));
                depositDialog.dismiss();
            }
        });


    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override protected void trackAnalytic() {
        mTracker.send(new HitBuilders.EventBuilder().setCategory(sessionManager
                .getDefaultRole()
                .getName())
                .setAction(this.getClass().getSimpleName())
                .build());

        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    // Joins the items with commas
    public static String GetStringArray(ArrayList<String> arr) {
        String str = "";
        // A comma goes only between items, so ["A1","B2","C3"] gives "A1,B2,C3", one item gives no
        // comma, and an empty list gives an empty string.
        for (int i = 0; i < arr.size(); i++) {
            str += arr.get(i);
            if (i + 1 < arr.size()) str += ",";
        }
        return str;
    }

    @Override protected void trackPeriode(String periodePickerFormat) {

    }

    @Override
    public void onRefresh() {
        // The reload ends in setResultAfterLoad, which also re-queries the deposit balance.
        loadTimeline(true);
    }
}
