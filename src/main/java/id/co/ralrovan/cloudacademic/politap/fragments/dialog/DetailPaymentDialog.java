/*
 * Shows one payment's details in a full-screen dialog and lists its sub-payments below them. The
 * caller passes every value through the arguments bundle. onCreate reads them, builds a rupiah
 * formatter and starts the sub-detail request, and onCreateDialog binds the views and fills the
 * header text. When the request succeeds, setViewSub puts the fetched PaymentDetail list into
 * rvSubPayment. onAttach must run first, since onCreate and onCreateDialog both use the activity
 * it stores.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.BillAdapter;
import id.co.ralrovan.cloudacademic.politap.adapters.PaymentDetailAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.finances.Payment;
import id.co.ralrovan.cloudacademic.politap.models.finances.PaymentDetail;
import id.co.ralrovan.cloudacademic.politap.repositories.BillingInfoRepository;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class DetailPaymentDialog extends DialogFragment {

    /**
     * Host activity, set in onAttach. It supplies the context and the session token for requests.
     */
    protected AuthController activity;
    protected LinearLayoutManager layoutManager;
    protected BillAdapter adapter;

    protected PaymentDetailAdapter adapterPaymentDetail;
    protected Payment payment;

    /**
     * Built in onCreate and used only for the nominal amount.
     */
    protected DecimalFormat kursIndonesia;


    /**
     * Argument key for the student number sent with the sub-detail request.
     */
    private static final String NIM = "nim";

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
    String paymentCode;
    String nim;
    long date;
    double amountPay;
    String cicilan;
    double denda;
    double  potongan;
    String status;
    /**
     * Filled by the request in loadSubDetailPayment and read by setViewSub.
     */
    private List<PaymentDetail> paymentDetail;
    int transId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity is already set here because the framework calls onAttach before onCreate.
        layoutManager = new LinearLayoutManager(activity);

        payment = GsonFormatter.basic().fromJson(getArguments().getString("payment"), Payment.class);
        nim = getArguments().getString(NIM);

        paymentCode = getArguments().getString("paymentCode");
        date = getArguments().getLong("date");
        amountPay = getArguments().getDouble("amountPay");
        cicilan = getArguments().getString("cicilan");
        denda = getArguments().getDouble("denda");
        potongan = getArguments().getDouble("potongan");
        // The paid status is read from key lunas as a string, and onCreateDialog treats only "1"
        // as paid.
        status = getArguments().getString("lunas");
        // Together with nim, this picks which payment's details the request fetches. getInt yields
        // 0 when the key is absent.
        transId = getArguments().getInt("transId");

        // Starts from the default-locale currency format and swaps in Indonesian symbols. With a
        // pattern such as ¤#,##0.00, the value 1500000 prints as Rp. 1.500.000,00.
        kursIndonesia = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        DecimalFormatSymbols formatRp = new DecimalFormatSymbols();

        formatRp.setCurrencySymbol("Rp. ");
        formatRp.setMonetaryDecimalSeparator(',');
        formatRp.setGroupingSeparator('.');

        kursIndonesia.setDecimalFormatSymbols(formatRp);

        // The request's success path calls setViewSub, which uses rvSubPayment as bound in
        // onCreateDialog.
        loadSubDetailPayment();

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.FullscreenAppCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_detail_payment);
        // Binding must come after setContentView, because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this, dialog);

        tvPaymentCode.setText(paymentCode);
        tvPaymentDate.setText(IndoCalendarFormat.getFullDate(date));
        // Only the nominal goes through the rupiah formatter. The next three values are set as
        // plain text and then hidden.
        tvNominal.setText(kursIndonesia.format(amountPay));
        tvCicilan.setText(String.valueOf(cicilan));
        tvCicilan.setVisibility(View.GONE);
        tvDenda.setText(String.valueOf(denda));
        tvDenda.setVisibility(View.GONE);
        tvpotongan.setText(String.valueOf(potongan));
        tvpotongan.setVisibility(View.GONE);

        // Comparing on the literal keeps a null status from throwing. Any status other than "1",
        // null included, shows Belum Lunas.
        if("1".equals(status)){
            tvStatus.setText("Lunas");
        }else{
            tvStatus.setText("Belum Lunas");
        }

        tvStatus.setVisibility(View.GONE);

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not an AuthController.
        this.activity = (AuthController) activity;
    }

    // Setup Sub-detail
    public void loadSubDetailPayment() {
        // The repository and the task both take the session token, and the repository also
        // supplies the ApplicationSystem returned by callbackStatus. No progress view is passed,
        // so null goes in its place.
        final BillingInfoRepository repo = new BillingInfoRepository(activity.getSessionManager().getToken());
        RequestQueryAsyncTask asyncTask = new RequestQueryAsyncTask(null, activity.getSessionManager().getToken()) {
            @Override
            public void onCreateRequest() {
                // Fetches the sub-payments for this student and transaction into paymentDetail for
                // setViewSub.
                paymentDetail = repo.getPaymentDetail(nim, transId);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repo.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                setViewSub();
            }

            // Left empty, so unlike DetailSSPDialog this dialog runs no token or auth check after
            // the request.
            @Override
            public void afterCallbackRequest() {
            }
        };
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setViewSub() {
        // A new adapter is built from the fetched list each time this runs.
        adapterPaymentDetail = new PaymentDetailAdapter(paymentDetail);

        rvSubPayment.setVisibility(View.VISIBLE);
        rvSubPayment.setLayoutManager(layoutManager);
        rvSubPayment.setAdapter(adapterPaymentDetail);

    }

}
