/*
 * Lists contacts from StudentRepository, page by page, for a keyword supplied through newInstance.
 * Each load reuses one DataProvider, adds the keyword as a criterion and sets the requested page.
 * It then stores the response's next-page value in partialRecyclerView and returns the records to
 * the base class. Item clicks, deletion and local filtering do nothing here.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.ContactAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.Criterion;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.Page;
import id.co.ralrovan.cloudacademic.politap.models.persons.Contact;
import id.co.ralrovan.cloudacademic.politap.repositories.StudentRepository;

import java.util.List;

public class ContactFragment extends RecyclerViewFragment<Contact> {

    /**
     * Null when the fragment was created without arguments; it is still sent as the criterion
     * value.
     */
    String keyword;

    public static ContactFragment newInstance(String strKeyword) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putString("keyword", strKeyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }

    }
    @Override
    protected void setRepository() {
        repository = new StudentRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_contact));

        adapter = new ContactAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<Contact> setRequestTimeline(int page, String search) {
        // Created on the first load and kept, so later pages reuse the same provider.
        if (abstractDataProvider == null)
            abstractDataProvider = new DataProvider();

        // A keyword criterion is added to the kept provider on every load, not only the first.
        abstractDataProvider.addCriterion(new Criterion("keyword", keyword));
        // Only the page differs between requests; e.g. loading page 2 sends the keyword criterion
        // with Page(2).
        abstractDataProvider.setPage(new Page(page));

        activeRecord = ((StudentRepository) repository).getContact(abstractDataProvider);

        if (activeRecord != null) {
            // The next page comes from the response's own provider, not from the one built here.
            partialRecyclerView.setNextPage(activeRecord.getDataProvider().getPage().getNext());

            return activeRecord.getData();
        } else {
            // A null record leaves the next-page value untouched and hands null back to the base
            // class.
            return null;
        }
    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    protected void onLongClickRVMain(View view, int position) {

    }

    @Override
    protected void setRequestDelete(Contact entity) {

    }

    /**
     * Empty, so local filtering never adds a contact to the filtered list.
     */
    protected void customFilter(final Contact entity, String string) {

    }

    @Override
    protected boolean usePagination() {
        return true;
    }

    @Override
    protected void trackAnalytic() {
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
