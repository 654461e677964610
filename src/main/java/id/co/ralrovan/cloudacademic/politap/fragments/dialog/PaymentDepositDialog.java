/*
 * Full-screen dialog that lets the user spread a deposit over selected bills and pay them through
 * the billing repository. onCreate reads the deposit, tagihan and nim from the arguments and
 * builds the currency formatter; onCreateDialog lays out the views and calls setView with the
 * "bill" argument, which keeps the bills whose ID appears in tagihan and lists them in a
 * RecyclerView. Each row edit rewrites that bill's entry in checkedBill and sums depositbayar
 * again for the summary text. bayar checks the sum against the deposit, then payWithDeposit sends
 * checkedBill in the background and reports the status; a code-0 status sets depositDigunakan.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.PaymentDepositAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.BillChooseFragment;
import id.co.ralrovan.cloudacademic.politap.models.finances.Bill;
import id.co.ralrovan.cloudacademic.politap.repositories.BillingInfoRepository;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PaymentDepositDialog extends DialogFragment {
    /**
     * Created in onCreate with the session token; the request and every result callback read its
     * system status.
     */
    private BillingInfoRepository repository;
    protected SessionManager sessionManager;
    LinearLayoutManager layoutManager;
    ProgressDialog progress;
    AlertDialog.Builder alertDialogBuilder;
    protected DecimalFormat kursIndonesia;
    PaymentDepositAdapter adapter;
    String nim;
    /**
     * One "idtagihan:amount" string per edited bill; its list form, e.g. "[12:50000, 15:0]", is
     * what payWithDeposit sends.
     */
    private ArrayList<String> checkedBill = new ArrayList<>();
    /**
     * Sum of the amounts typed into the rows, taken again from the entries after each change.
     */
    int depositbayar = 0;

    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.tvSubTitle) TextView tvSubTitle;
    @Bind(R.id.tvSubTitleValue) TextView tvSubTitleValue;
    @Bind(R.id.llSub) LinearLayout llSub;
    @Bind(R.id.llButton) LinearLayout llButton;
    @Bind(R.id.btn_submit) Button btn_submit;
    @Bind(R.id.rvMain) RecyclerView rvMain;

    List<Bill> bills = new ArrayList<>();

    /**
     * Deposit formatted once in onCreate and kept as the first line of tvSubTitleValue.
     */
    String total;
    String tagihan;
    /**
     * From the "deposit" argument, 0 when absent; bayar uses it as the upper limit for
     * depositbayar.
     */
    int deposit;

    /**
     * Stays 0 until a request returns status code 0, then holds depositbayar as it was at that
     * moment.
     */
    double depositDigunakan = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getContext());
        this.repository = new BillingInfoRepository(sessionManager.getToken());
        // Starts from the default locale's currency format, then swaps its symbols so amounts use
        // "Rp. ", '.' between thousands and ',' before decimals.
        kursIndonesia = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        DecimalFormatSymbols formatRp = new DecimalFormatSymbols();
        formatRp.setCurrencySymbol("Rp. ");
        formatRp.setMonetaryDecimalSeparator(',');
        formatRp.setGroupingSeparator('.');
        kursIndonesia.setDecimalFormatSymbols(formatRp);

        // The arguments bundle is required; "tagihan", "nim" and, in onCreateDialog, "bill" are
        // read from it as well.
        deposit = getArguments().getInt("deposit",0);
        total = kursIndonesia.format(Double.parseDouble(String.valueOf(deposit)));
        tagihan = getArguments().getString("tagihan");
        nim = getArguments().getString("nim");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.FullscreenAppCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_with_recyclerview);

        layoutManager = new LinearLayoutManager(dialog.getContext());
        rvMain = (RecyclerView) dialog.findViewById(R.id.rvMain);

        LinearLayout llContent = (LinearLayout) dialog.findViewById(R.id.llContent);

        // Fills the @Bind fields and gives btn_submit its bayar click; it must follow
        // setContentView.
        ButterKnife.bind(this, dialog);

        // Makes llContent fill the dialog but stop above llButton, so the bill list ends above the
        // submit button.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ABOVE, R.id.llButton);
        llContent.setLayoutParams(lp);

        llSub.setVisibility(View.VISIBLE);

        tvTitle.setText("Pembayaran dengan Deposit");
        // The two label lines pair with the two lines of tvSubTitleValue: the deposit first, then
        // the sum typed into the rows once a row changes.
        tvSubTitle.setText("Total Deposit \nTotal Tagihan");
        tvSubTitleValue.setText(total);
        tvSubTitleValue.setTextColor(getResources().getColor(R.color.pure_black));
        llButton.setVisibility(View.VISIBLE);
        btn_submit.setText("Bayar");

        // Runs after binding, because setView sets up rvMain.
        setView(getArguments().getString("bill"));

        return dialog;
    }

    public void setView(String json) {
        JsonParser parser = new JsonParser();
        // The "bill" argument must be a JSON array of objects, each with an "idtagihan" member.
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();

        for (JsonElement el : jsonArray) {

            // toString on a JSON string keeps its quotes, which replace removes, so the ID "12" in
            // quotes becomes 12; a JSON number already gives bare digits.
            String id = el.getAsJsonObject().get("idtagihan").toString().replace("\"", "");

            // A whole-token match: ID "12" does not match a "tagihan" holding only "123".
            if (Pattern.compile("(^|\\W)" + Pattern.quote(id) + "(\\W|$)").matcher(tagihan).find()) {
                // Each kept element becomes a Bill through GsonFormatter.basic() and is added to
                // bills, the list the adapter shows.
                bills.add(GsonFormatter.basic().fromJson(el, Bill.class));
            }
        }

        // Handlers passed to the adapter; they change checkedBill, depositbayar and the summary
        // text in this fragment.
        adapter = new PaymentDepositAdapter(bills, new PaymentDepositAdapter.PaymentDepositAdapterListener() {
            @Override
            public void onBillClick(Bill bill, PaymentDepositAdapter.PaymentDepositHolder view, int position) {
                // The whole-number amount in plain digits (12500000.0 becomes "12500000", not
                // "1.25E7"), which parses as an int in onBillChange.
                view.etTotal.setText(String.valueOf((long) bill.getAmount()));
            }

            @Override
            public void onBillChange(Bill bill, PaymentDepositAdapter.PaymentDepositHolder view, int position) {
                // An empty field is reset to "0", so the parse on the next lines never sees an
                // empty string.
                if (String.valueOf(view.etTotal.getText()).equalsIgnoreCase("")) {
                    view.etTotal.setText("0");
                }

                // Replaces the entry for this bill, if there is one, so each row keeps one
                // "idtagihan:amount" entry.
                for (int i = checkedBill.size() - 1; i >= 0; i--) {
                    if (checkedBill.get(i).startsWith(bill.getIdtagihan() + ":")) {
                        checkedBill.remove(i);
                    }
                }
                // parseInt accepts only a whole number in int range; for bill 12 with "50000"
                // typed, the entry is "12:50000".
                checkedBill.add(bill.getIdtagihan()+":"+Integer.parseInt(view.etTotal.getText().toString()));
                // The sum is taken from the entries, so a row bound again after scrolling, whose
                // field is reset to "0" with no watcher, is not counted twice.
                depositbayar = 0;
                for (String entry : checkedBill) {
                    // The amount is the text after the last colon, e.g. 50000 from "12:50000";
                    // entries of 50000 and 25000 sum to 75000.
                    depositbayar += Integer.parseInt(entry.substring(entry.lastIndexOf(':') + 1));
                }

                // Keeps the deposit on the first line and shows the new sum, formatted, on the
                // second.
                tvSubTitleValue.setText(total+"\n"+kursIndonesia.format(Double.parseDouble(String.valueOf(depositbayar))));
            }

            @Override
            public void onBillBeforeChange(Bill bill, PaymentDepositAdapter.PaymentDepositHolder view, int position) {
                // Nothing to take off: onBillChange sums the entries again.
            }
        });

        // Set after bills is filled, so the first layout shows every kept bill.
        rvMain.setLayoutManager(layoutManager);
        rvMain.setAdapter(adapter);
    }

    @OnClick(R.id.btn_submit)
    public void bayar() {
        // The sum may not exceed the deposit; an equal sum, e.g. 100000 against a deposit of
        // 100000, goes on to the next check.
        if (depositbayar > deposit) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Total bayar harus lebih besar atau sama dengan total tagihan.");
            builder.show();
        } else {
            // With no deposit the request is never sent, even when every row holds 0.
            if (deposit == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Tidak dapat membayar dengan menggunakan deposit. Anda tidak memiliki deposit");
                builder.show();
            } else {
                payWithDeposit();
            }
        }
    }

    protected void payWithDeposit() {
        // The progress dialog cannot be cancelled, so it covers the screen until a result callback
        // dismisses it.
        progress = new ProgressDialog(getContext());
        progress.setTitle("Pembayaran");
        progress.setMessage("Mohon tunggu ...");
        progress.setCancelable(false);
        progress.show();

        // One builder for both result callbacks, created here on the UI thread before the task
        // starts.
        alertDialogBuilder = new AlertDialog.Builder(getContext());
        new RequestQueryAsyncTask() {
            String callbackPay;

            @Override
            public void onCreateRequest() {
                // Sends nim and the list form of checkedBill; the alerts below take their title
                // and message from repository.getSystem().
                callbackPay = repository.payWithDeposit(nim, checkedBill.toString());
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                progress.dismiss();

                // Code 0 is titled as success and any other code as failure; the message is the
                // status message either way.
                alertDialogBuilder.setTitle(repository.getSystem().getCode() == 0 ? "Sukses" : "Gagal");
                alertDialogBuilder.setMessage(repository.getSystem().getMessage());
                alertDialogBuilder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                    getFragmentManager()
                                            .beginTransaction()
                                            .detach(new BillChooseFragment())
                                            .attach(new BillChooseFragment())
                                            .commit();
                                    // Closes this payment dialog once the result alert is
                                    // acknowledged.
                                    getDialog().dismiss();
                                }
                            });

                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.show();
            }

            @Override
            public void onErrorRequest() {
                progress.dismiss();

                // Same title rule as on success, but Ok here closes only the alert and leaves the
                // payment dialog open.
                alertDialogBuilder.setTitle(repository.getSystem().getCode() == 0 ? "Sukses" : "Gagal");
                alertDialogBuilder.setMessage(repository.getSystem().getMessage());
                alertDialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();

                            }
                        });

                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.show();
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();

                // Only a code-0 status records the amount used; otherwise depositDigunakan keeps
                // its earlier value.
                if (repository.getSystem().getCode() == 0) {
                    depositDigunakan = depositbayar;
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the recorded amount boxed as a Double; it is 0.0 until a payment returns code 0.
     */
    public Double getDepositDigunakan() {
        return depositDigunakan;
    }
}
