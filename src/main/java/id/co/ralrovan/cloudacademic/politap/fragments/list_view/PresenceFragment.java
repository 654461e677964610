/*
 * Shows the student's attendance report fetched once from PresenceRepository, which is built with
 * the session token. There is no paging, filtering, item action or period handling. Analytics
 * sends a role-based event and a screen view named after the class.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.adapters.PresenceAdapter;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentPresence;
import id.co.ralrovan.cloudacademic.politap.repositories.PresenceRepository;

import java.util.List;

public class PresenceFragment extends RecyclerViewFragment<StudentPresence> {

  @Override
  protected void setRepository() {
    repository = new PresenceRepository(activity.getSessionManager().getToken());
  }

  @Override
  protected void settingAdapterAndViews() {
    tvHaveNoPost.setText("Belum ada laporan absensi di halaman ini.");
    adapter = new PresenceAdapter(getList());
    rvMain.setAdapter(adapter);
  }

  @Override protected boolean usePagination() {
    return false;
  }

  /**
   * Offset and period are unused; the repository call takes no arguments.
   */
  @Override
  protected List<StudentPresence> setRequestTimeline(int offset, String periode) {
    return ((PresenceRepository) repository).getStudentPresence();
  }

  @Override protected void setRequestDelete(StudentPresence studentPresence) {

  }

  @Override protected void customFilter(StudentPresence studentPresence, String query) {

  }

  @Override
  protected void onClickRVMain(View view, final int position) {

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

  /**
   * Left empty, so a period passed in does not reload this list.
   */
  @Override
  public void onDataPass(String periode) {

  }
}
