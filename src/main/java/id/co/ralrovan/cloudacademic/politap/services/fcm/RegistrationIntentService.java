/*
 * Fetches the device's Firebase Cloud Messaging token, sends it to the server when the session
 * holds a token, and records the outcome in default shared preferences under "sentTokenToServer".
 * A "registrationComplete" broadcast then goes out through LocalBroadcastManager whether the
 * attempt succeeded or threw, so listeners learn the work is done either way.
 */
package id.co.ralrovan.cloudacademic.politap.services.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import id.co.ralrovan.cloudacademic.politap.commons.cores.ResponseManager;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.repositories.DeviceRepository;

import java.util.HashMap;
import java.util.Map;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};

    private SessionManager sessionManager;

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sessionManager = SessionManager.getInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
                String token = FirebaseInstanceId.getInstance().getToken();

                Logger.v(TAG, "FCM token retrieved");

                // The upload happens only while the session holds a token, since the request
                // carries it; the flag below is still set to true when it is skipped.
                if (sessionManager.getToken() != null) {
                    sendRegistrationToServer(token);
                }

                // Remember that the token has been handled
                sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            // Any exception from fetching the token or starting the upload stores false instead.
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Sends the FCM registration token to the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {

        // The request pairs the FCM token as "regId" with the session token and the device's
        // ANDROID_ID. It runs on the AsyncTask thread pool, so this method returns, and the flag
        // is stored, before the server answers.
        Map<String, String> data = new HashMap<>();
        data.put("regId", token);
        data.put("token", sessionManager.getToken());
        data.put("secureId", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));

        new SendRegId(data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs the DeviceRepository call on a pool thread, holding the device map only for that one
     * call.
     */
    private class SendRegId extends AsyncTask<Void, Void, ResponseManager> {

        private Map<String, String> device;

        public SendRegId(Map<String, String> device) {
            this.device = device;
        }

        @Override
        protected ResponseManager doInBackground(Void... voids) {
            return new DeviceRepository().sendRegIdDevice(device);
        }
    }

}
