/*
 * Records a student's attendance from a scanned code. The scan button starts the ZXing scanner
 * through IntentIntegrator, and onActivityResult passes the scanned text to sendAttendance.
 * sendAttendance gathers the current period and the last known location and runs the request on a
 * RequestQueryAsyncTask. showResult then displays the server's answer in green or red, and the
 * host, which must be a MainActivity, also gets the status through validateSystemResponse.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.models.academics.PeriodeAkademik;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

/**
 * Student attendance: scans the code a lecturer shows for a meeting (ShowQRCodeDialog) and sends
 * it, with the current period and the phone's last known location, to the server, whose answer
 * is shown below the scan button.
 */
public class ScanQRCodeFragment extends BaseFragment {

    protected View v;
    /**
     * Set by newInstance and set again from the context in onAttach, so the attached MainActivity
     * is the one used.
     */
    protected MainActivity activity;

    private Button btScan;
    private ProgressBar progressBar;
    private TextView tvResult;

    public ScanQRCodeFragment() {
        // Required empty public constructor
    }

    public static ScanQRCodeFragment newInstance(MainActivity activity) {
        ScanQRCodeFragment fragment = new ScanQRCodeFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        v = inflater.inflate(R.layout.fragment_scan_qrcode, container, false);

        btScan = (Button) v.findViewById(R.id.btScan);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        tvResult = (TextView) v.findViewById(R.id.tvResult);

        btScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan();
            }
        });

        trackAnalytic();
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not a MainActivity throws ClassCastException here.
        this.activity = (MainActivity) context;
    }

    /**
     * Opens the library's scanner; its result comes back to onActivityResult of this fragment.
     */
    protected void startScan() {
        IntentIntegrator.forSupportFragment(this).initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null for results that are not the scanner's, and those go on
        // to the base class.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // A cancelled scan carries no contents and sends nothing.
            if (result.getContents() != null) {
                sendAttendance(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The scanned text goes out unchanged as "key"; the period is the first of the period list
     * (null before the dashboard has filled it, which sends it empty).
     */
    private void sendAttendance(final String key) {
        // Hides the previous answer while the new request runs.
        tvResult.setVisibility(View.GONE);

        final String periodId = PeriodeAkademik.currentPeriod();
        Location location = getLastLocation();
        // 0 is what the lecturer's attendance list reads as "no location".
        final String latitude = location != null ? String.valueOf(location.getLatitude()) : "0";
        final String longitude = location != null ? String.valueOf(location.getLongitude()) : "0";

        new RequestQueryAsyncTask(progressBar) {
            // Built with the session token at the moment the task object is created.
            StudyRepository repository = new StudyRepository(sessionManager.getToken());
            String response;

            @Override
            public void onCreateRequest() {
                // Stores the raw reply text, which afterCallbackRequest then shows together with
                // the status from getSystem().
                response = repository.attandenceStudyBase64(key, periodId, latitude, longitude);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void afterCallbackRequest() {
                // The request can finish after the fragment has left its activity. getString and
                // the views need it to be attached, so in that case the result is dropped.
                if (!isAdded()) {
                    return;
                }
                showResult(getSystem(), response);
                activity.validateSystemResponse(getSystem());
            }
        }.execute();
    }

    /**
     * Shows the server's answer: the returned text when there is one, else its message.
     */
    private void showResult(ApplicationSystem system, String response) {
        if (system == null) {
            return;
        }

        String text;
        // A body of the literal text "null" counts as no body. For example, body "null", no
        // message and code 0 gives the sent text in green; an empty body, no message and code 3
        // gives the failed text in red.
        if (!Strings.isNullOrEmpty(response) && !response.equals("null")) {
            text = response;
        } else if (system.getMessage() != null) {
            text = system.getMessage();
        } else if (system.getCode() == 0) {
            text = getString(R.string.screen_scan_qr_sent);
        } else {
            text = getString(R.string.screen_scan_qr_failed);
        }

        tvResult.setText(text);
        // The color depends only on the code, so a returned body with a non-zero code is shown in
        // red.
        tvResult.setTextColor(ContextCompat.getColor(activity, system.getCode() == 0 ? R.color.green_500 : R.color.red_500));
        tvResult.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the location permission MainActivity asks for on start; without it, or without any fix
     * yet, there is no location.
     */
    private Location getLastLocation() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // Tries GPS first as the more precise fix, then falls back to the network provider.
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (IllegalArgumentException | SecurityException e) {
            // a provider the phone does not have gives no location
        }
        return location;
    }

    /**
     * Sends an event hit with the default role's name as category and this class name as action.
     * It then names the screen before sending the screen-view hit.
     */
    protected void trackAnalytic() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName())
                .build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
