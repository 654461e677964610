/*
 * Adds an optional progress bar and a list result to the base request task. The constructors only
 * fill the progress bar and the inherited token, data, file and dataProvider fields; anything not
 * passed stays null. The bar is shown before the background work starts. It is hidden only after
 * the base class has dispatched the status hook and run afterCallbackRequest, so it stays visible
 * while those hooks run.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.requests;

import android.view.View;
import android.widget.ProgressBar;

import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;

import java.io.File;
import java.util.List;
import java.util.Map;

public class RequestQueryAsyncTask extends BaseRequestAsyncTask {
    /**
     * Leaves every field null, so no progress bar is shown and the request gets no token, data or
     * files.
     */
    public RequestQueryAsyncTask() {
    }

    public RequestQueryAsyncTask(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public RequestQueryAsyncTask(ProgressBar progressBar, String token) {
        this.progressBar = progressBar;
        this.token = token;
    }

    public RequestQueryAsyncTask(ProgressBar progressBar, Map<String, String> data) {
        this.progressBar = progressBar;
        this.data = data;
    }

    public RequestQueryAsyncTask(ProgressBar progressBar, String token, Map<String, String> data) {
        this.progressBar = progressBar;
        this.token = token;
        this.data = data;
    }

    public RequestQueryAsyncTask(ProgressBar progressBar, Map<String, String> data, Map<String, File> file) {
        this.progressBar = progressBar;
        this.data = data;
        this.file = file;
    }

    public RequestQueryAsyncTask(ProgressBar progressBar, String token, Map<String, String> data, Map<String, File> file) {
        this.progressBar = progressBar;
        this.token = token;
        this.data = data;
        this.file = file;
    }

    /**
     * The only constructor that sets dataProvider; every other one leaves it null.
     */
    public RequestQueryAsyncTask(ProgressBar progressBar, String token, Map<String, String> data, Map<String, File> file, DataProvider dataProvider) {
        this.progressBar = progressBar;
        this.token = token;
        this.data = data;
        this.file = file;
        this.dataProvider = dataProvider;
    }

    /**
     * May be null; both lifecycle overrides then skip the visibility change.
     */
    protected ProgressBar progressBar;

    /**
     * The list a request in onCreateRequest fetched, kept on the task for onSuccessRequest.
     */
    protected List resultList;

    public List getResultList() {
        return resultList;
    }

    public void setResultList(List resultList) {
        this.resultList = resultList;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the bar appears before any network check
        // or request starts.
        super.onPreExecute();
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Calling super first means the outcome hooks and afterCallbackRequest finish before the
        // bar is hidden.
        super.onPostExecute(aVoid);
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }
}
