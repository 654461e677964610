/*
 * Runs a request on a worker thread and routes its outcome to hook methods by a numeric status
 * code. doInBackground first checks connectivity with the application context. If connected, it
 * calls onCreateRequest and then stores whatever callbackStatus returns. If offline, it stores a
 * status with code 6. onPostExecute then runs on the UI thread, picks one hook from the code, and
 * always ends with afterCallbackRequest. Every hook here is empty, and callbackStatus returns
 * null, so behaviour comes from overrides.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.requests;

import android.os.AsyncTask;

import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.interfaces.RequestBehaviour;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.BaseController;
import id.co.ralrovan.cloudacademic.politap.utils.NetworkUtils;

import java.io.File;
import java.util.Map;

public class BaseRequestAsyncTask extends AsyncTask<String, Integer, Void> implements RequestBehaviour {

    /**
     * Inputs that an onCreateRequest override can read; this class only holds them, and the
     * subclass constructors fill them.
     */
    protected Map<String, String> data;
    protected Map<String, File> file;
    protected String token;
    protected ApplicationSystem system;
    protected DataProvider dataProvider;

    /**
     * Returning null here means onPostExecute skips the switch entirely and only
     * afterCallbackRequest runs.
     */
    protected ApplicationSystem callbackStatus() {
        return null;
    }

    public ApplicationSystem getSystem() {
        return system;
    }

    public void setSystem(ApplicationSystem system) {
        this.system = system;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... strings) {
        if (NetworkUtils.isConnected(BaseController.getAppContext())) {
            onCreateRequest();
            // Read after onCreateRequest returns, so the status describes the request just made
            // rather than an earlier one.
            setSystem(this.callbackStatus());
        } else {
            // No network connection
            ApplicationSystem system = new ApplicationSystem();
            // Code 6 has no case in onPostExecute, so an offline run calls no outcome hook, only
            // afterCallbackRequest.
            system.setCode(6);
            this.setSystem(system);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // A null status, as returned by the base callbackStatus, skips dispatch instead of
        // throwing on getCode.
        if (this.getSystem() != null) {
            // Codes 3, 6 and any other unlisted value fall through with no hook; for example, code
            // 4 calls only onErrorValidation.
            switch (this.getSystem().getCode()) {
                case 0:
                    this.onSuccessRequest();
                    break;
                case 1:
                    this.onErrorRequest();
                    break;
                case 2:
                    this.onUnauthorized();
                    break;
                case 4:
                    this.onErrorValidation();
                    break;
                case 5:
                    this.onNoResponseRequest();
                    break;
            }
        }
        // Runs after any hook and also when the status was null or unmatched, so it suits cleanup
        // that must happen every time.
        afterCallbackRequest();
    }

    public void afterCallbackRequest() {

    }

    @Override
    public void onCreateRequest() {

    }

    @Override
    public void onRequestError() {

    }

    @Override
    public void onSuccessRequest() {

    }

    @Override
    public void onErrorRequest() {

    }

    @Override
    public void onUnauthorized() {

    }

    @Override
    public void onErrorValidation() {

    }

    @Override
    public void onNoResponseRequest() {

    }

    @Override
    public void onDatabaseError() {

    }

}
