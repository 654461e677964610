/*
 * Base for list fragments that load data for one academic period. loadTimeline sends a request
 * carrying the session token, asks the subclass for the items through setRequestTimeline and
 * passes them to setResultList. Once the callback ends, a non-zero status is shown as a toast, and
 * then the token and login are checked.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import android.os.AsyncTask;

import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.AbstractListModelFragment;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

import java.util.List;

public abstract class DataFromPeriode<E> extends AbstractListModelFragment {

    public static final int INIT_PAGE = 1;
    protected String period;

    public void loadTimeline(final boolean isLoadMore) {
        new RequestQueryAsyncTask(null, activity.getSessionManager().getToken()) {

            @Override
            public void onCreateRequest() {
                super.onCreateRequest();

                int pageNumber = INIT_PAGE;
                // The subclass sets period before it loads.
                setResultList(setRequestTimeline(pageNumber, period));
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {

            }

            @Override
            public void afterCallbackRequest() {
                // Code 0 counts as success; any other code is shown to the user, and both
                // validations run either way.
                if (getSystem().getCode() != 0) {
                    ApplicationUtils.toastMessage(activity, getSystem());
                }
                activity.validateToken(getSystem());
                activity.validateAuth();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Subclasses fetch the items for the given page and period and return them; the list goes
     * straight to setResultList.
     */
    protected abstract List<E> setRequestTimeline(int pageNumber, String period);

}
