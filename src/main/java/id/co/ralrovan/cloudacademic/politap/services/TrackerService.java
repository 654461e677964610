/*
 * Background service reached only through start requests: it checks the start intent and the
 * session, sends one report on a worker thread, and stops itself for that start once the request
 * ends.
 */
package id.co.ralrovan.cloudacademic.politap.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.models.academics.PeriodeAkademik;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

/**
 * Started by a "tracking" push for one class meeting (extra "teachingId"): reports the signed-in
 * student to the server for that meeting through "study/scanmhs/{teachingId}", then stops.
 */
public class TrackerService extends Service {
    private static final String TAG = "TrackerService";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind, so the service works only through start
        // requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent is handled the same way as a missing teachingId.
        final String teachingId = intent != null ? intent.getStringExtra("teachingId") : null;
        final SessionManager sessionManager = SessionManager.getInstance(this);

        // Without a meeting or a session there is nothing to report.
        if (Strings.isNullOrEmpty(teachingId) || !sessionManager.isAuthenticate()) {
            stopSelf(startId);
            // START_NOT_STICKY keeps the system from restarting the service after it is killed, so
            // a report that was lost is not retried.
            return START_NOT_STICKY;
        }

        // The request runs off the main thread; the service ends when it has been answered.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The id is trimmed and parsed on this worker thread, so, for example, " 42 "
                    // becomes 42.
                    StudyRepository repository = new StudyRepository(sessionManager.getToken());
                    // The period list is empty when the app was not opened in this process, and
                    // then the period goes out empty.
                    repository.scanMhs(Integer.parseInt(teachingId.trim()), PeriodeAkademik.currentPeriod());
                    Logger.v(TAG, "scanmhs " + teachingId + " code " + repository.getSystem().getCode());
                } catch (NumberFormatException e) {
                    // A non-numeric id ends here without any request being sent.
                    Logger.e(TAG, "teachingId is not a number: " + teachingId);
                } finally {
                    // stopSelf(startId) stops the service only if no later start has arrived, so a
                    // second push during this request keeps it alive for its own report.
                    stopSelf(startId);
                }
            }
        }).start();

        return START_NOT_STICKY;
    }
}
