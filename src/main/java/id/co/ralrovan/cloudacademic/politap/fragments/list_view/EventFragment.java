/*
 * Shows events from EventRepository page by page and lets the user add, edit or delete them. Each
 * load keeps one DataProvider, sets the requested page on it and passes the response's next page
 * to partialRecyclerView. The floating button opens EventCreatorActivity for a new event under
 * request code 600. A long press on the user's own event whose isValid is false opens a sheet to
 * edit it (request 610) or delete it. onResume reports this fragment's class name to the
 * MainActivity listener taken in onAttach.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.activities.creators.EventCreatorActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.EventAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.Page;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.interfaces.IFragmentActiveListener;
import id.co.ralrovan.cloudacademic.politap.models.posts.Event;
import id.co.ralrovan.cloudacademic.politap.repositories.EventRepository;

import java.util.List;

public class EventFragment extends RecyclerViewFragment<Event> {

    /**
     * Assigned in onAttach and called in onResume.
     */
    IFragmentActiveListener mFragmentActiveListener;

    private String FRAGMENT_NAME = EventFragment.class.getSimpleName();

    @Override
    protected void setRepository() {
        repository = new EventRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        fab.setVisibility(View.VISIBLE);
        tvHaveNoPost.setText("Belum ada informasi event");
        alertMessageDelete = "Apakah anda yakin ingin menghapus Event ini?";

        adapter = new EventAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<Event> setRequestTimeline(int page, String search) {
        if (abstractDataProvider == null)
            abstractDataProvider = new DataProvider();

        // No criteria are added, so requests differ only by the page number.
        abstractDataProvider.setPage(new Page(page));

        activeRecord = ((EventRepository) repository).getEvent(abstractDataProvider);

        if (activeRecord != null) {
            partialRecyclerView.setNextPage(activeRecord.getDataProvider().getPage().getNext());

            return activeRecord.getData();
        } else {
            // A null record skips the next-page update and returns null to the base class.
            return null;
        }
    }

    @Override
    protected void setOnClick() {
        super.setOnClick();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EventCreatorActivity.class);
                // No extra is attached, which tells the creator screen apart from the edit path
                // that sends an "event" extra.
                startActivityForResult(intent, 600);
            }
        });
    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    protected void onLongClickRVMain(View view, int position) {
        // The item is taken from the adapter at the pressed position, so the index must match the
        // adapter's current list.
        final Event item = (Event) adapter.getItem(position);
        // Options appear only when isValid() is false, a user is set and its username equals the
        // session username, ignoring case; any other long press does nothing.
        if (item.isValid() == false && item.getUser() != null && item.getUser().getUsername().equalsIgnoreCase(activity.getSessionManager().getUser().getUsername())) {
            new BottomSheet.Builder(activity)
                    .setSheet(R.menu.menu_event_options)
                    .setTitle("Opsi")
                    .setListener(new BottomSheetListener() {
                        @Override
                        public void onSheetShown() {
                        }

                        @Override
                        public void onSheetItemSelected(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.menu_edit:
                                    Intent intent = new Intent(activity, EventCreatorActivity.class);
                                    // The item is looked up by position again when the option is
                                    // chosen, and that lookup is the one serialized into the
                                    // "event" extra.
                                    intent.putExtra("event", GsonFormatter.basic().toJson(adapter.getItem(position)));
                                    startActivityForResult(intent, 610);
                                    break;

                                case R.id.menu_delete:
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    // Hands the row position to the shared delete flow, which ends
                                    // in setRequestDelete.
                                    precessDeleteItem(builder, position);
                                    break;
                            }
                        }

                        @Override
                        public void onSheetDismissed(int which) {
                        }
                    }).show();
        }
    }

    /**
     * Events are deleted by id alone.
     */
    @Override
    protected void setRequestDelete(Event entity) {
        ((EventRepository) repository).delete(entity.getId());
    }

    /**
     * Empty, so local filtering never adds an event to the filtered list.
     */
    protected void customFilter(final Event entity, String string) {

    }

    @Override
    protected boolean usePagination() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if activity is not a MainActivity.
        mFragmentActiveListener = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the class simple name each time the fragment resumes.
        mFragmentActiveListener.onFragmentActive(FRAGMENT_NAME);
    }

    @Override
    protected void trackAnalytic() {
        // Sends an event with the role name as category and the screen name as action, then a
        // screen view under the same name.
        String screenName = this.getClass().getSimpleName();
        String role = sessionManager.getDefaultRole().getName();
        mTracker.send(new HitBuilders.EventBuilder().setCategory(role).setAction(screenName).build());
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void trackPeriode(String periode) {

    }

    @Override
    public void onDataPass(String data) {

    }
}
