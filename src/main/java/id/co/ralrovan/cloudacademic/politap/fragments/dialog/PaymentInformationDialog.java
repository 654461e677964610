/*
 * Shows a full-screen dialog that lists payment information items fetched from the billing
 * repository. onAttach keeps the host activity as an AuthController. onCreate, which the fragment
 * lifecycle runs after onAttach, builds the layout manager and starts the fetch. onCreateDialog
 * inflates the layout, binds the views, sets the title and hides two sections. When the request
 * succeeds, setViewSub puts the fetched list into rvSubPayment. That step relies on onCreateDialog
 * having already bound the views.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import id.co.ralrovan.cloudacademic.politap.adapters.PaymentInformationAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.finances.PaymentInformation;
import id.co.ralrovan.cloudacademic.politap.repositories.BillingInfoRepository;

import java.text.DecimalFormat;
import java.util.List;

public class PaymentInformationDialog extends DialogFragment {

    @Bind(R.id.tvPaymentCode)
    TextView tvPaymentCode;
    @Bind(R.id.tvPaymentDate)
    TextView tvPaymentDate;
    @Bind(R.id.tvBillTotal)
    TextView tvBillTotal;
    @Bind(R.id.tvNominal)
    TextView tvNominal;
    @Bind(R.id.tvCicilan)
    TextView tvCicilan;
    @Bind(R.id.tvDenda)
    TextView tvDenda;
    @Bind(R.id.tvPotongan)
    TextView tvpotongan;
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.rvSubPayment)
    RecyclerView rvSubPayment;
    @Bind(R.id.body)
    LinearLayout body;

    @Bind(R.id.textView69)
    TextView textView69;
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    String status;
    String cicilan;
    String paymentCode;
    double amountPay;
    double denda;
    double potongan;

    long date;

    int transId;

    /**
     * Filled by the request in loadSubDetailPayment and read by setViewSub to build the adapter.
     */
    private List<PaymentInformation> paymentInformations;

    protected PaymentInformationAdapter adapter;
    protected LinearLayoutManager layoutManager;
    protected AuthController activity;
    protected DecimalFormat kursIndonesia;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is already set here, because onAttach runs before onCreate.
        layoutManager = new LinearLayoutManager(activity);
        // The fetch starts before onCreateDialog, so the views are not yet bound at this point.
        loadSubDetailPayment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built from the attached activity with a full-screen theme rather than from
        // a fragment view.
        Dialog dialog = new Dialog(activity, R.style.FullscreenAppCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_detail_payment);
        // Binding uses the dialog as the lookup source, so it must come after setContentView, or
        // the required views are not found.
        ButterKnife.bind(this, dialog);
        tvTitle.setText("Cara Pembayaran");
        // body and textView69 stay hidden; only rvSubPayment is made visible later, in setViewSub.
        body.setVisibility(View.GONE);
        textView69.setVisibility(View.GONE);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to be an AuthController; any other host throws a
        // ClassCastException here.
        this.activity = (AuthController) activity;
    }

    public void loadSubDetailPayment() {
        // The repository and the task both take the same session token from the activity's session
        // manager.
        final BillingInfoRepository billingInfoRepository = new BillingInfoRepository(activity.getSessionManager().getToken());
        new RequestQueryAsyncTask(null, activity.getSessionManager().getToken()) {
            @Override
            public void onCreateRequest() {
                // Stores the repository's result in the shared field so that setViewSub can read
                // it after success.
                paymentInformations = billingInfoRepository.getInformation();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                // The repository's status object is handed to the task as the outcome of this
                // request.
                return billingInfoRepository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                setViewSub();
            }

            @Override
            public void afterCallbackRequest() {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a fresh adapter from paymentInformations on each call and attaches it with the layout
     * manager from onCreate.
     */
    public void setViewSub() {
        adapter = new PaymentInformationAdapter(paymentInformations, activity);

        rvSubPayment.setVisibility(View.VISIBLE);
        rvSubPayment.setLayoutManager(layoutManager);
        rvSubPayment.setAdapter(adapter);
    }

}
