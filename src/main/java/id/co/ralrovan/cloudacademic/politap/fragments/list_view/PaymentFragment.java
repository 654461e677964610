/*
 * Shows the payment history for the student number stored in the fragment's arguments. Tapping an
 * entry fetches that payment's detail rows in the background and shows them in a
 * DetailPaymentDialog. The tapped payment's amount, code and date are copied into fields first,
 * then read again when the request succeeds. Period tracking and data passing do nothing here.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.adapters.PaymentAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.DetailPaymentDialog;
import id.co.ralrovan.cloudacademic.politap.models.finances.Payment;
import id.co.ralrovan.cloudacademic.politap.models.finances.PaymentDetail;
import id.co.ralrovan.cloudacademic.politap.repositories.BillingInfoRepository;

import java.util.List;

public class PaymentFragment extends RecyclerViewFragment<Payment> {

  /**
   * Key for the student number in the arguments Bundle; setRequestTimeline and loadPaymentDetail
   * both read it back with a null default.
   */
  private static final String NIM = "nim";

  /**
   * Filled by onCreateRequest and read in onSuccessRequest; each tap overwrites it.
   */
  private List<PaymentDetail> paymentDetail;
  /**
   * amountPay, date and paymentCode are set by onClickRVMain before the request starts. If another
   * item is tapped before the first request finishes, the dialog shows the later tap's values.
   */
  private double amountPay;
  private long date;
  
  private String paymentCode;

  public static PaymentFragment newInstance(String nim) {
    PaymentFragment fragment = new PaymentFragment();
    Bundle    bundle   = new Bundle();
    bundle.putString(NIM, nim);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void setRepository() {
    repository = new BillingInfoRepository(activity.getSessionManager().getToken());
  }

  @Override
  protected void settingAdapterAndViews() {
    tvHaveNoPost.setText("Belum ada riwayat pembayaran.");
    adapter = new PaymentAdapter(getList());
    rvMain.setAdapter(adapter);
  }

  @Override protected boolean usePagination() {
    return false;
  }

  @Override
  protected List<Payment> setRequestTimeline(int offset, String periode) {
    return ((BillingInfoRepository) repository).getPayment(getArguments().getString(NIM, null));
  }

  @Override protected void setRequestDelete(Payment payment) {

  }

  @Override protected void customFilter(Payment payment, String query) {

  }

  /**
   * Uses a separate BillingInfoRepository with the session token, so the list's own repository is
   * left untouched. The task runs on the thread pool executor, so requests from several taps can
   * overlap.
   */
  private void loadPaymentDetail(final int transId) {
    final BillingInfoRepository repository = new BillingInfoRepository(sessionManager.getToken());
    RequestQueryAsyncTask asyncTask = new RequestQueryAsyncTask(null, sessionManager.getToken()) {
      @Override
      public void onCreateRequest() {
        paymentDetail = repository.getPaymentDetail(getArguments().getString(NIM, null), transId);
      }

      @Override
      protected ApplicationSystem callbackStatus() {
        return repository.getSystem();
      }

      @Override
      public void onSuccessRequest() {
        // Stops when the fragment is no longer attached, because getArguments, getFragmentManager
        // and activity are used below.
        if (!isAdded()) {
          return;
        }
        // A null or empty detail list shows a toast instead of the dialog. Otherwise only the
        // first row supplies the installment, fine, discount and paid flag.
        if (paymentDetail != null && paymentDetail.size() > 0) {
          DetailPaymentDialog dialog = new DetailPaymentDialog();
          Bundle              b      = new Bundle();
          b.putInt("transId", transId);
          b.putString("nim", getArguments().getString(NIM, null));
          b.putString("paymentCode", paymentCode);
          b.putDouble("amountPay", amountPay);
          b.putLong("date", date);
          b.putString("cicilan", paymentDetail.get(0).getCicilanke());
          b.putDouble("denda", paymentDetail.get(0).getDenda());
          b.putDouble("potongan", paymentDetail.get(0).getPotongan());
          b.putString("lunas", paymentDetail.get(0).getIslunas());
          dialog.setArguments(b);
          dialog.show(getFragmentManager(), "DetailPaymentDialog");

        } else {
          Toast.makeText(activity, "Tidak ada detail pembayaran", Toast.LENGTH_SHORT).show();
        }

      }

      @Override
      public void afterCallbackRequest() {

      }
    };
    asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public void setUserVisibleHint(boolean isVisible) {
    super.setUserVisibleHint(isVisible);
    // The hint toast needs both the view to be visible and the new hint to be true.
    if (this.isVisible() && isVisible) {
      Toast.makeText(activity, "Tap item untuk melihat detail pembayaran", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onClickRVMain(View view, final int position) {
    // Reads the item through the adapter, not a field kept by this class.
    Payment payment = (Payment) adapter.getItem(position);
    amountPay = payment.getAmountPay();
    paymentCode = payment.getPaymentCode();
    date = payment.getDate();
    loadPaymentDetail(payment.getId());
  }

  @Override
  protected void onLongClickRVMain(View view, int position) {

  }

  @Override protected void trackAnalytic() {
    mTracker.send(new HitBuilders.EventBuilder()
            .setCategory(sessionManager.getDefaultRole().getName())
            .setAction(getClass().getSimpleName())
            .build()
    );
    mTracker.setScreenName(this.getClass().getSimpleName());
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  @Override protected void trackPeriode(String periode) {

  }

  @Override
  public void onDataPass(String periode) {

  }
}
