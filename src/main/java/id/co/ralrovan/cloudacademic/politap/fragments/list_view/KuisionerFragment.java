/*
 * Lists the lecturer questionnaires for the selected period and opens one on tap.
 * setRequestTimeline fetches the list from KuisionerRepository with the period string and keeps it
 * in kuisionerDosens. onClickRVMain reads the tapped item from that same field, serializes it to
 * JSON and passes it to KuisionerActivity. trackPeriode and onDataPass both reduce a period string
 * to its leading id and reload through getDataPeriode.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.activities.KuisionerActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.KuisionerDosenAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.models.academics.KuisionerDosen;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.KuisionerRepository;

import java.util.List;

public class KuisionerFragment extends RecyclerViewFragment<KuisionerDosen> {

  /**
   * Last list returned by setRequestTimeline; onClickRVMain indexes it by adapter position, so it
   * must hold the same items in the same order as the adapter.
   */
  protected List<KuisionerDosen> kuisionerDosens;
  protected String nim = null;
  protected String periodId = null;


  /**
   * The student number is assigned straight to the field rather than put in a Bundle.
   */
  public static KuisionerFragment newInstance(String nim) {
    KuisionerFragment fragment = new KuisionerFragment();
    fragment.nim = nim;
    return fragment;
  }

  @Override protected void setRepository() {
    repository = new KuisionerRepository(activity.getSessionManager().getToken());
  }

  @Override protected void settingAdapterAndViews() {
    tvHaveNoPost.setText("Kuisioner berlum tersedia.");
    adapter = new KuisionerDosenAdapter(getList());
    rvMain.setAdapter(adapter);
  }

  /**
   * Returning false turns off paging, so the offset passed to setRequestTimeline is ignored here.
   */
  @Override protected boolean usePagination() {
    return false;
  }

  /**
   * The offset is unused, and the result is kept in kuisionerDosens as well as returned.
   */
  @Override protected List<KuisionerDosen> setRequestTimeline(int offset, String periode) {
      kuisionerDosens = ((KuisionerRepository) repository).getListKuisionerDosen(periode);
      return kuisionerDosens;
  }

  @Override protected void setRequestDelete(KuisionerDosen kuisionerDosen) {

  }

  @Override protected void customFilter(KuisionerDosen kuisionerDosen, String query) {

  }

  @Override protected void onClickRVMain(View view, final int position) {
    Intent intent = new Intent(activity, KuisionerActivity.class);
    // The item travels as a JSON string under "kuisionerDosen", so KuisionerActivity has to parse
    // it back with a compatible Gson setup.
    intent.putExtra("kuisionerDosen", GsonFormatter.basic().toJson(kuisionerDosens.get(position)));
    startActivity(intent);
  }

  @Override protected void onLongClickRVMain(View view, int position) {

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
    // Only the text before the first "-" is kept: "A-B" gives "A", and a string with no "-" is
    // used whole.
    periodId = periode.split("-")[0];
    getDataPeriode(periodId);
  }

  /**
   * True only when the default role id matches the student role, compared without regard to case.
   */
  @Override protected boolean overrideMenuPeriod() {
    if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT))
      return true;
    return false;
  }

  @Override protected void setResultAfterLoad(List<KuisionerDosen> data, int offset) {
    super.setResultAfterLoad(data, offset);
  }

  @Override
  public void onDataPass(String periode) {
      periodId = periode.split("-")[0];
      getDataPeriode(periodId);
  }
}
