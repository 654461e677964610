/*
 * Turns incoming Firebase Cloud Messaging data messages into tappable system notifications, or
 * into a restart of the location tracker service. onMessageReceived reads the "type" key of the
 * data map and hands the message to one handler per known type. Each notification handler builds
 * an Intent for the screen to open, fills the shared title, message and photo fields from the
 * payload or from fixed fallback text, and passes them to sendNotification. sendNotification
 * fetches the optional photo as the large icon, picks a random id and request code, creates the
 * channel on Android O and later, and posts the notification. Nothing is acted on until onCreate
 * has set up the session manager and the session holds a token.
 */
package id.co.ralrovan.cloudacademic.politap.services.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.ListConsultationActivity;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.activities.details.DetailConsultationActivity;
import id.co.ralrovan.cloudacademic.politap.activities.details.DetailForumActivity;
import id.co.ralrovan.cloudacademic.politap.activities.details.DetailPostForumActivity;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;
import id.co.ralrovan.cloudacademic.politap.models.posts.Consultation;
import id.co.ralrovan.cloudacademic.politap.services.TrackerService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class BaseFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";

    /**
     * Per-message working values, written by the type handlers and read at the end of each handler
     * when it calls sendNotification.
     */
    private String type = "";
    private String data = "";
    private String photo;
    private String title = "";
    private String message = "";

    /**
     * Set in onCreate and read on every message: its token gates all handling, and its user's name
     * fills the bill message template.
     */
    private SessionManager sessionManager;

    @Override
    public void onCreate(){
        super.onCreate();
        sessionManager = SessionManager.getInstance(this);
    }

    // [START receive_message]
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.v(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Logger.v(TAG, "Message data payload: " + remoteMessage.getData());
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger.v(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Messages are acted on only while the session holds a token; otherwise they are only
        // logged above and then dropped.
        if (sessionManager.getToken() != null) {
            // A message without a "type" key, or with a type not listed in the switch, produces
            // nothing.
            if (remoteMessage.getData().containsKey("type")){
                type = remoteMessage.getData().get("type").toString();
                // Type strings must match exactly, including case; each case calls exactly one
                // handler.
                switch (type) {
                    case "consultation":
                        consultationNotification(remoteMessage);
                        break;
                    case "consultationComment":
                        consultationCommentNotification(remoteMessage);
                        break;
                    case "forum":
                        forumNotification(remoteMessage);
                        break;
                    case "forumComment":
                        forumCommentNotification(remoteMessage);
                        break;
                    case "krs":
                        krsOpenNotification(remoteMessage);
                        break;
                    case "news":
                        newsNotification(remoteMessage);
                        break;
                    case "event":
                        eventNotification(remoteMessage);
                        break;
                    case "validasikrs":
                        validationKrsNotification(remoteMessage);
                        break;
                    case "kelasganti":
                        kelasGantiNotification(remoteMessage);
                        break;
                    case "payment":
                        paymentNotification(remoteMessage);
                        break;
                    case "bill":
                        billNotification(remoteMessage);
                        break;
                    case "tracking":
                        // Unlike every other case, this posts no notification; it may only restart
                        // the tracker service.
                        startTrackingService(remoteMessage);
                        break;
                }
            }
        }
    }
    // [END receive_message]

    private void consultationNotification(RemoteMessage remoteMessage){
        // With a "data" field the payload is a Person JSON object: the raw JSON goes to the
        // consultation list as the "person" extra and the parsed name is the fallback title.
        // Without it the main screen is opened with intentTo "consultation" for it to route on.
        Intent intent;

        if (remoteMessage.getData().containsKey("data")){
            data = remoteMessage.getData().get("data").toString();
            Log.d(TAG, "data: " + data);

            intent = new Intent(this, ListConsultationActivity.class);
            intent.putExtra("person", data);

            // Parsed only to supply the fallback title; the activity receives the raw JSON string,
            // not this object.
            Person person = GsonFormatter.basic().fromJson(data, Person.class);

            if (remoteMessage.getData().containsKey("title")) {
                title = remoteMessage.getData().get("title").toString();
            } else {
                title = person.getName();
            }
            if (remoteMessage.getData().containsKey("message")) {
                message = remoteMessage.getData().get("message").toString();
            } else {
                // The fallback message appends the resolved title, so a "title" key in the payload
                // also changes this text.
                message = "Pesan konsultasi baru dari " +title;

            }
            if (remoteMessage.getData().containsKey("photo")) {
                photo = remoteMessage.getData().get("photo").toString();
            }

        } else {
            Log.d(TAG, "field data tidak tersedia");
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("startFromNotification", true);
            intent.putExtra("intentTo", "consultation");

            if (remoteMessage.getData().containsKey("title")) {
                title = remoteMessage.getData().get("title").toString();
            } else {
                title = "Pesan konsultasi baru";
            }
            if (remoteMessage.getData().containsKey("message")) {
                message = remoteMessage.getData().get("message").toString();
            } else {
                message = "";
            }
            if (remoteMessage.getData().containsKey("photo")) {
                photo = remoteMessage.getData().get("photo").toString();
            }

        }

        sendNotification(intent, title, message, photo);
    }

    /**
     * Opens the consultation detail when "data" holds a Consultation JSON object, otherwise routes
     * through the main screen. The payload title is treated as the commenter and prefixed, e.g.
     * title "A" becomes "Komentar dari A"; without it a fixed title is used.
     */
    private void consultationCommentNotification(RemoteMessage remoteMessage) {
        Intent intent;

        if (remoteMessage.getData().containsKey("data")){
            data = remoteMessage.getData().get("data").toString();
            Log.d(TAG, "data: " + data);

            intent = new Intent(this, DetailConsultationActivity.class);
            intent.putExtra("consultation", data);

            Consultation consultation = GsonFormatter.basic().fromJson(data, Consultation.class);
            // The detail screen gets both the raw JSON and the isPakad flag read from it, so it
            // need not parse the JSON to know that flag.
            intent.putExtra("isForPakad", consultation.isPakad());
        } else {
            Log.d(TAG, "field data tidak tersedia");
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("startFromNotification",true);
            intent.putExtra("intentTo","consultationComment");
        }

        if (remoteMessage.getData().containsKey("title")){
            title = "Komentar dari " + remoteMessage.getData().get("title").toString();
        } else {
            title = "Komentar Konsultasi";
        }
        if (remoteMessage.getData().containsKey("message")){
            message = remoteMessage.getData().get("message").toString();
        } else {
            message = "Komentar konsultasi baru";
        }
        if (remoteMessage.getData().containsKey("photo")) {
            photo = remoteMessage.getData().get("photo").toString();
        }

        sendNotification(intent, title, message, photo);
    }

    /**
     * The "data" string is passed unparsed as the "stdGroup" extra, so its format is whatever the
     * forum detail screen expects.
     */
    private void forumNotification(RemoteMessage remoteMessage){
        Intent intent;

        if (remoteMessage.getData().containsKey("data")){
            data = remoteMessage.getData().get("data").toString();
            Log.d(TAG, "data: " + data);

            intent = new Intent(this, DetailForumActivity.class);
            intent.putExtra("stdGroup", data);
        } else {
            Log.d(TAG, "field data tidak tersedia");
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("startFromNotification", true);
            intent.putExtra("intentTo", "forum");
        }

        if (remoteMessage.getData().containsKey("title")){
            title = remoteMessage.getData().get("title").toString();
        } else {
            title = "Post Forum Baru";
        }
        if (remoteMessage.getData().containsKey("message")){
            message = remoteMessage.getData().get("message").toString();
        } else {
            message = "";
        }
        if (remoteMessage.getData().containsKey("photo")) {
            photo = remoteMessage.getData().get("photo").toString();
        }

        sendNotification(intent, title, message, photo);
    }

    private void forumCommentNotification(RemoteMessage remoteMessage){
        Intent intent;

        if (remoteMessage.getData().containsKey("data")) {
            data = remoteMessage.getData().get("data").toString();
            Log.d(TAG, "data: " + data);

            intent = new Intent(this, DetailPostForumActivity.class);
            // The "data" value must be a decimal post id: "17" gives 17, while "17a" or "" makes
            // Integer.parseInt throw NumberFormatException, which ends the handler before any
            // notification is posted.
            intent.putExtra("id", Integer.parseInt(data));
        } else {
            Log.d(TAG, "field data tidak tersedia");
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("startFromNotification", true);
            intent.putExtra("intentTo", "forumComment");
        }

        if (remoteMessage.getData().containsKey("title")){
            title = remoteMessage.getData().get("title").toString();
        } else {
            title = "Komentar pada Post Forum Baru";
        }
        if (remoteMessage.getData().containsKey("message")){
            message = remoteMessage.getData().get("message").toString();
        } else {
            message = "";
        }
        if (remoteMessage.getData().containsKey("photo")) {
            photo = remoteMessage.getData().get("photo").toString();
        }

        sendNotification(intent, title, message, photo);
    }

    private void krsOpenNotification(RemoteMessage remoteMessage){
        // Always routes through the main screen with intentTo "krs"; the payload is read only for
        // title and message.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("startFromNotification", true);
        intent.putExtra("intentTo", "krs");

        if (remoteMessage.getData().containsKey("title")) {
            title = remoteMessage.getData().get("title").toString();
        } else {
            title = "Masa pembuatan KRS sudah dibuka";
        }
        if (remoteMessage.getData().containsKey("message")) {
            message = remoteMessage.getData().get("message").toString();
        } else {
            message = "";
        }

        sendNotification(intent, title, message, photo);
    }

    private void newsNotification(RemoteMessage remoteMessage){
        // Same pattern as the KRS handler, plus an optional "photo" URL for the large icon;
        // intentTo "news" is the key the main screen routes on.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("startFromNotification", true);
        intent.putExtra("intentTo", "news");

        if (remoteMessage.getData().containsKey("title")) {
            title = remoteMessage.getData().get("title").toString();
        } else {
            title = "Ada Pengumuman Baru";
        }
        if (remoteMessage.getData().containsKey("message")) {
            message = remoteMessage.getData().get("message").toString();
        } else {
            message = "";
        }
        if (remoteMessage.getData().containsKey("photo")) {
            photo = remoteMessage.getData().get("photo").toString();
        }

        sendNotification(intent, title, message, photo);
    }

    private void validationKrsNotification(RemoteMessage remoteMessage){
        // Routes through the main screen with intentTo "validasikrs", using a generic fallback
        // title when the payload has none.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("startFromNotification", true);
        intent.putExtra("intentTo", "validasikrs");

        if (remoteMessage.getData().containsKey("title")) {
            title = remoteMessage.getData().get("title").toString();
        } else {
            title = "Ada Notifikasi Baru";
        }
        if (remoteMessage.getData().containsKey("message")) {
            message = remoteMessage.getData().get("message").toString();
        } else {
            message = "";
        }
        if (remoteMessage.getData().containsKey("photo")) {
            photo = remoteMessage.getData().get("photo").toString();
        }

        sendNotification(intent, title, message, photo);
    }

    private void kelasGantiNotification(RemoteMessage remoteMessage){
        // Routes through the main screen with intentTo "kelasganti"; title, message and photo
        // follow the same fallback rules as the news handler.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("startFromNotification", true);
        intent.putExtra("intentTo", "kelasganti");

        if (remoteMessage.getData().containsKey("title")) {
            title = remoteMessage.getData().get("title").toString();
        } else {
            title = "Ada Notifikasi Baru";
        }
        if (remoteMessage.getData().containsKey("message")) {
            message = remoteMessage.getData().get("message").toString();
        } else {
            message = "";
        }
        if (remoteMessage.getData().containsKey("photo")) {
            photo = remoteMessage.getData().get("photo").toString();
        }

        sendNotification(intent, title, message, photo);
    }

    private void paymentNotification(RemoteMessage remoteMessage){
        // Payment and bill handlers set photo to an empty string, so sendNotification uses the app
        // icon as the large icon for them.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("startFromNotification", true);
        intent.putExtra("intentTo", "payment");

        if (remoteMessage.getData().containsKey("title")) {
            title = remoteMessage.getData().get("title").toString();
        } else {
            title = "Ada Notifikasi Baru";
        }
        if (remoteMessage.getData().containsKey("message")) {
            message = remoteMessage.getData().get("message").toString();
        } else {
            message = "";
        }
        photo = "";

        sendNotification(intent, title, message, photo);
    }

    private void billNotification(RemoteMessage remoteMessage){
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("startFromNotification", true);
        intent.putExtra("intentTo", "bill");

        if (remoteMessage.getData().containsKey("title")) {
            title = remoteMessage.getData().get("title").toString();
        } else {
            title = "Ada Notifikasi Baru";
        }
        if (remoteMessage.getData().containsKey("message")) {
            // The literal "{nama}" placeholder in the message is replaced with the session user's
            // name, e.g. "Halo {nama}" with user name "A" becomes "Halo A"; every occurrence is
            // replaced.
            message = remoteMessage.getData().get("message").toString()
                    .replace("{nama}", sessionManager.getUser().getName());
        } else {
            message = "";
        }
        photo = "";

        sendNotification(intent, title, message, photo);
    }

    private void startTrackingService(RemoteMessage remoteMessage){
        // Tracking starts only when the GPS provider is enabled and fine location permission is
        // already granted; in any other case the message is ignored without a prompt or a
        // notification.
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if(!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            return;
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The "data" value is taken as the teaching id and handed on as a string without
                // parsing.
                String teachingId = remoteMessage.getData().get("data").toString();
                startTrackerService(teachingId);
            }
        }
    }

    private void startTrackerService(String teachingId){
        // Stopping first asks any tracker already running to end before a start carrying the new
        // teachingId extra is issued.
        this.stopService(new Intent(this, TrackerService.class));
        this.startService(new Intent(this, TrackerService.class).putExtra("teachingId", teachingId));
    }

    private void eventNotification(RemoteMessage remoteMessage){
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("startFromNotification", true);
        intent.putExtra("intentTo", "event");

        if (remoteMessage.getData().containsKey("title")) {
            title = remoteMessage.getData().get("title").toString();
        } else {
            title = "Ada Acara Baru";
        }
        if (remoteMessage.getData().containsKey("message")) {
            message = remoteMessage.getData().get("message").toString();
        } else {
            message = "";
        }
        if (remoteMessage.getData().containsKey("photo")) {
            photo = remoteMessage.getData().get("photo").toString();
        }

        sendNotification(intent, title, message, photo);
    }

    /**
     * Single channel id and user-visible name shared by every notification this service posts.
     */
    private static final String id_channel = "cloudAcademicId";
    private static final CharSequence name_channel = "cloudAcademic";

    /**
     * Posts one notification that opens the given intent when tapped. When a photo URL is given it
     * is downloaded over HTTP on the calling thread before the notification is built, so a slow
     * server delays the notification.
     */
    private void sendNotification(Intent intent, String title, String message, String photo) {

        Bitmap icon;

        Random random = new Random();
        // nextInt(5000) yields 0 to 4999, so after adding 1000 the number falls in 1000 to 5999,
        // e.g. 42 gives 1042. The same number is the PendingIntent request code and the
        // notification id, so successive notifications usually don't replace each other, though
        // two draws can repeat.
        int genNumber = random.nextInt(5000);

        // If the target activity is already in the task, CLEAR_TOP closes the activities above it
        // and delivers this intent to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent fire once. The varying request code keeps intents
        // for the same activity that differ only in extras from resolving to the same pending
        // intent, since extras are not compared when matching.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                genNumber + 1000, intent, PendingIntent.FLAG_ONE_SHOT);

        // Use the photo from the payload as the large icon, falling back to the app icon
        if (!Strings.isNullOrEmpty(photo)){
            // Any IOException from URL parsing, connecting or reading falls back to the app icon;
            // MalformedURLException is an IOException, so a bad URL takes this path too.
            try {
                URL url = new URL(photo);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                icon = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                Log.v("BaseFCMService", "buyar");
                icon = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            }
        } else {
            // An absent or empty photo uses the bundled app icon, so the large icon is always set
            // from either the download or the resource.
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        // Lollipop and later also get the channel id, DEFAULT_ALL for sound, vibration and lights,
        // and priority 2, which equals PRIORITY_MAX; older versions get only the shared settings.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(R.drawable.siakadcloud)
                    .setLargeIcon(icon)
                    .setStyle(new NotificationCompat.InboxStyle())
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setChannelId(id_channel)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(2)
                    .setVibrate(new long[]{500,500})
                    .setContentIntent(pendingIntent);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(R.drawable.siakadcloud)
                    .setLargeIcon(icon)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setStyle(new NotificationCompat.InboxStyle())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setVibrate(new long[]{500,500})
                    .setContentIntent(pendingIntent);

        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and later a notification is shown only if its channel exists, so the
        // channel is created before notify. Creating it again with the same id on later calls does
        // not reset settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            NotificationChannel notificationChannel = new NotificationChannel(
                    id_channel, name_channel,NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(true);
            notificationChannel.enableLights(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The id matches the request code chosen above, so each posted notification is paired with
        // its own pending intent.
        notificationManager.notify(genNumber + 1000, notificationBuilder.build());
    }

}
