/*
 * Lets the user pick a payment method for a bill and then requests a generateVA call for that
 * method. onCreate reads the token, builds the shared repository and reads the total, tagihan and
 * nim arguments, then starts loadPaymentMethod. onCreateDialog binds the views and shows the
 * total. On success, the fetched SwitchingBank list fills rvMain, and a click on an item calls
 * generateVA. That call shows a blocking progress dialog, sends the request and reports the
 * repository's status in an alert. Every request reads its result status from the same repository.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.PaymentMethodAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.BillChooseFragment;
import id.co.ralrovan.cloudacademic.politap.models.finances.SwitchingBank;
import id.co.ralrovan.cloudacademic.politap.repositories.BillingInfoRepository;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public class PaymentMethodDialog extends DialogFragment {

    @Bind(R.id.tvSubTitle)
    TextView tvSubTitle;
    @Bind(R.id.tvSubTitleValue)
    TextView tvSubTitleValue;
    @Bind(R.id.llSub)
    LinearLayout llSub;


    protected SessionManager sessionManager;
    protected PaymentMethodAdapter paymentMethodAdapter;
    protected SwitchingBank switchingBank;
    protected DecimalFormat kursIndonesia;
    private List<SwitchingBank> switchingBankList = new ArrayList<>();
    private BillingInfoRepository repository;

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.rvMain)
    RecyclerView rvMain;

    LinearLayoutManager layoutManager;


    private AuthController activity;

    String nim;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; the
     * inputs come from getArguments instead.
     */
    public PaymentMethodDialog() {

    }

    ProgressDialog progress;

    String total;
    String tagihan;

    AlertDialog.Builder alertDialogBuilder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getContext());
        repository = new BillingInfoRepository(sessionManager.getToken());
        // Starts from the default locale's currency format and swaps in "Rp. " as the symbol, ','
        // as the decimal mark and '.' for grouping. Where that pattern puts the symbol first with
        // two decimals, 1500000 prints as "Rp. 1.500.000,00".
        kursIndonesia = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        DecimalFormatSymbols formatRp = new DecimalFormatSymbols();
        formatRp.setCurrencySymbol("Rp. ");
        formatRp.setMonetaryDecimalSeparator(',');
        formatRp.setGroupingSeparator('.');
        kursIndonesia.setDecimalFormatSymbols(formatRp);

        // getArguments must be non-null, so the caller has to supply a bundle. A missing key only
        // yields a null string.
        total = getArguments().getString("total");
        tagihan = getArguments().getString("tagihan");
        nim = getArguments().getString("nim");

        // The fetch starts before onCreateDialog, so it relies on the views being bound by the
        // time setViewPaymentMethod runs.
        loadPaymentMethod();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.FullscreenAppCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_with_recyclerview);

        // The layout manager uses the dialog's context and is attached to rvMain only after the
        // list arrives.
        layoutManager = new LinearLayoutManager(dialog.getContext());

        rvMain = (RecyclerView) dialog.findViewById(R.id.rvMain);

        // Must follow setContentView, since the dialog's content is the lookup source for the
        // required views.
        ButterKnife.bind(this, dialog);
        llSub.setVisibility(View.VISIBLE);
        tvTitle.setText("Pilih Methode Pembayaran");
        tvSubTitle.setText("Total Pembayaran");
        tvSubTitleValue.setText(total);
        return dialog;
    }

    public void loadPaymentMethod() {
        new RequestQueryAsyncTask() {
            @Override
            public void onCreateRequest() {
                // Replaces the initially empty list with the repository's result.
                switchingBankList = repository.getPaymentMethod();

            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                setViewPaymentMethod();
            }

            @Override
            public void onErrorRequest() {
                // A failed load closes the whole dialog, leaving no empty list on screen.
                dismiss();
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setViewPaymentMethod() {
        // Only the chosen SwitchingBank is passed on; the holder and position are ignored.
        paymentMethodAdapter = new PaymentMethodAdapter(switchingBankList, new PaymentMethodAdapter.PaymentMethodAdapterListener() {
            @Override
            public void onPaymenMethodClick(SwitchingBank switchingBank, PaymentMethodAdapter.PaymentMethodHolder holder, int pos) {
                generateVA(switchingBank);

            }
        });

        rvMain.setLayoutManager(layoutManager);
        rvMain.setAdapter(paymentMethodAdapter);
    }

    public void generateVA(final SwitchingBank switchingBank) {
        // The progress dialog cannot be cancelled, so it blocks the screen until one of the
        // callbacks dismisses it.
        progress = new ProgressDialog(getContext());
        progress.setTitle("Generate VA");
        progress.setMessage("Mohon tunggu ...");
        progress.setCancelable(false);
        progress.show();
        alertDialogBuilder = new AlertDialog.Builder(getContext());
        new RequestQueryAsyncTask() {

            String callbackGenerate;

            @Override
            public void onCreateRequest() {
                // The third argument joins the two ids with a slash, so a switching id of 3 and a
                // bank id of 12 give "3/12".
                callbackGenerate = repository.generateVA(nim, tagihan, switchingBank.getSwitchingId() + "/" + switchingBank.getBankId());

            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                progress.dismiss();

                // The title follows the status code, not which callback ran: 0 shows "Sukses" and
                // any other code shows "Gagal", even on this success path.
                alertDialogBuilder.setTitle(repository.getSystem().getCode() == 0 ? "Sukses" : "Gagal");

                alertDialogBuilder.setMessage(repository.getSystem().getMessage());

                alertDialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                getFragmentManager().beginTransaction()
                                        .detach(new BillChooseFragment())
                                        .attach(new BillChooseFragment())
                                        .commit();
                                // After Ok, the payment method dialog itself is closed as well.
                                getDialog().dismiss();

                            }
                        });
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.show();


            }

            @Override
            public void onErrorRequest() {
                progress.dismiss();

                // The same code rule picks the title on the error path.
                alertDialogBuilder.setTitle(repository.getSystem().getCode() == 0 ? "Sukses" : "Gagal");

                alertDialogBuilder.setMessage(repository.getSystem().getMessage());

                // Here Ok closes only the alert, so the method list stays open and another method
                // can be tried.
                alertDialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();

                            }
                        });
                // With cancelling turned off, the Ok button is the only way to close the alert.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.show();
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }
}
