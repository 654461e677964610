/*
 * Loads the billing information list from BillingInfoRepository without any student or period
 * argument, and shows it in a list placed under the header. Items react to neither taps nor long
 * presses, and period callbacks do nothing.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.PaymentInformationAdapter;
import id.co.ralrovan.cloudacademic.politap.models.finances.PaymentInformation;
import id.co.ralrovan.cloudacademic.politap.repositories.BillingInfoRepository;

import java.util.List;

public class PaymentInformationFragment extends RecyclerViewFragment<PaymentInformation> {

  @Override
  protected void setRepository() {
    repository = new BillingInfoRepository(activity.getSessionManager().getToken());
  }

  @Override
  protected void settingAdapterAndViews() {
    tvHaveNoPost.setText("Belum ada tagihan di halaman ini.");
    adapter = new PaymentInformationAdapter(getList(), getActivity());
    rvMain.setAdapter(adapter);
    // Sets new layout params so the swipe container fills its parent and sits below flHeader. This
    // assumes swipeMain's parent is a RelativeLayout that contains that view.
    RelativeLayout.LayoutParams paramsLyoutPaymentInfo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    paramsLyoutPaymentInfo.addRule(RelativeLayout.BELOW, R.id.flHeader);
    swipeMain.setLayoutParams(paramsLyoutPaymentInfo);
  }

  /**
   * No paging, so the offset and period passed to setRequestTimeline are ignored.
   */
  @Override protected boolean usePagination() {
    return false;
  }

  @Override
  protected List<PaymentInformation> setRequestTimeline(int offset, String periode) {
    // Takes no parameters; which bills come back is left to the repository and its session token.
    return ((BillingInfoRepository) repository).getInformation();
  }

  @Override protected void setRequestDelete(PaymentInformation paymentInformation) {

  }

  @Override protected void customFilter(PaymentInformation paymentInformation, String query) {

  }

  @Override
  protected void onClickRVMain(View view, final int position) {

  }

  @Override
  protected void onLongClickRVMain(View view, int position) {

  }

  /**
   * Sends one event, with the role name as category and the class name as action, then a screen
   * view under the class name.
   */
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
