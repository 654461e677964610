/*
 * Shows a paged list of announcements fetched through AnnouncementRepository with the session
 * token, rendered by AnnouncementAdapter with the session's base URL. RecyclerViewFragment drives
 * the flow: it calls setRepository, then settingAdapterAndViews, then setRequestTimeline for each
 * page to load. On resume the fragment reports its simple class name to the hosting MainActivity.
 * Analytics send an event and a screen view. The click, filter, delete and data-pass hooks do
 * nothing here.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Context;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.AnnouncementAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.Page;
import id.co.ralrovan.cloudacademic.politap.interfaces.IFragmentActiveListener;
import id.co.ralrovan.cloudacademic.politap.models.posts.Announcement;
import id.co.ralrovan.cloudacademic.politap.repositories.AnnouncementRepository;

import java.util.List;

public class AnnouncementFragment extends RecyclerViewFragment<Announcement> {

  /**
   * Holds "AnnouncementFragment", the name onResume passes to the activity listener.
   */
  private String FRAGMENT_NAME = AnnouncementFragment.class.getSimpleName();
  IFragmentActiveListener mFragmentActiveListener;

  /**
   * Turns on paging, so setRequestTimeline is asked for successive page numbers and must report
   * which page comes next.
   */
  @Override protected boolean usePagination() {
    return true;
  }

  @Override protected void setRepository() {
    repository = new AnnouncementRepository(activity.getSessionManager().getToken());
  }

  @Override protected void settingAdapterAndViews() {
    tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_announcement));
    adapter = new AnnouncementAdapter(getList(), activity.getSessionManager().getBaseUrl(),
        getActivity());
    rvMain.setAdapter(adapter);
  }

  /**
   * Reuses one DataProvider across calls and only replaces its page, so any other settings it
   * carries stay the same from request to request.
   */
  @Override protected List<Announcement> setRequestTimeline(int page, String search) {
    // Set Data Provider
    if (abstractDataProvider == null) {
      abstractDataProvider = new DataProvider();
    }
    abstractDataProvider.setPage(new Page(page));

    // Do Request
    activeRecord = ((AnnouncementRepository) repository).getAll(abstractDataProvider);

    if (activeRecord != null) {
      // Hands the next page number from the response to the paging view so its next load asks for
      // that page; when the record is null this is skipped and null is returned.
      partialRecyclerView.setNextPage(activeRecord.getDataProvider().getPage().getNext());
      return activeRecord.getData();
    } else {
      return null;
    }
  }

  @Override protected void customFilter(Announcement item, String search) {

  }

  @Override protected void onClickRVMain(View v, int position) {

  }

  @Override protected void onLongClickRVMain(View v, int position) {

  }

  @Override protected void setRequestDelete(Announcement annSingle) {

  }

  @Override protected void trackPeriode(String periode) {

  }

  @Override public void onDataPass(String data) {

  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The cast requires the host to be MainActivity, or it throws ClassCastException; it reads the
    // base class's activity field only after super.onAttach has run.
    mFragmentActiveListener = (MainActivity) activity;
  }

  @Override public void onResume() {
    super.onResume();
    // Safe to call because onAttach, which sets the listener, always runs before onResume in the
    // fragment lifecycle.
    mFragmentActiveListener.onFragmentActive(FRAGMENT_NAME);
  }

  @Override protected void trackAnalytic() {
    mTracker.send(new HitBuilders.EventBuilder().setCategory(sessionManager
        .getDefaultRole()
        .getName())
        .setAction(this.getClass().getSimpleName())
        .build());

    // The screen name must be set before the ScreenViewBuilder hit is sent, because the tracker
    // stamps the current screen name onto the hits it sends.
    mTracker.setScreenName(this.getClass().getSimpleName());
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
  }
}
