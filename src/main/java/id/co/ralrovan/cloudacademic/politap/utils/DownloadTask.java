/*
 * Offers two download routes. The three-argument constructor at once queues a file with the system
 * DownloadManager into a subfolder of public Downloads. downloadLaporanPDF instead builds a server
 * URL from request parameters and hands it to whichever app can view it. The no-argument
 * constructor leaves context and fileName null and never calls download, so it serves only for
 * downloadLaporanPDF, which takes its own Context.
 */
package id.co.ralrovan.cloudacademic.politap.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;

import java.io.File;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Map;

public class DownloadTask {
    private static final String TAG = "Download Task";

    private Context context;

    private String fileName;

    DownloadManager downloadManager;

    public DownloadTask() {

    }

    /**
     * Starting the download is a side effect of construction. The context must be non-null, since
     * download reads the system service from it.
     */
    public DownloadTask(Context context, String downloadUrl, String fileName) {
        this.context = context;
        this.fileName = fileName;

        download(downloadUrl, this.fileName);
    }

    private void download(String downloadUrl, String fileName) {
        // Creates the app's folder inside the public Download folder before enqueuing so the
        // destination exists.
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ConstantUtil.downloadDirectory);
        if (!direct.exists()) {
            direct.mkdirs();
        }

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system shows a notification while the download runs and keeps it after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file lands in the folder named by ConstantUtil, under the given name, inside the
        // public Download folder (from Android 10 only the standard public folders are accepted).
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, ConstantUtil.downloadDirectory + File.separator + fileName);

        Long refId = downloadManager.enqueue(request);
    }

    /**
     * Serialises params to JSON, Base64-encodes that, then URL-escapes the result so it can sit in
     * a single path segment.
     */
    public void downloadLaporanPDF(Context context, Map<String, String> params, SessionManager sessionManager) {
        String paramsJSON = GsonFormatter.basic().toJson(params);
        // java.util.Base64 exists only from API 26 (O), so older devices use android.util.Base64
        // instead.
        String paramsBase64 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                Base64.getEncoder().encodeToString(paramsJSON.getBytes())
                :
                android.util.Base64.encodeToString(paramsJSON.getBytes(), android.util.Base64.DEFAULT);

        paramsBase64 = URLEncoder.encode(paramsBase64);
        // Drops the last 11 characters of the base URL and appends gate/download/ and the encoded
        // parameters. A base URL shorter than 11 characters makes substring throw.
        String symlink = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length() - 11) + "gate/download/" + paramsBase64;

        Uri uri = Uri.parse(symlink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting the intent only when some activity resolves it avoids ActivityNotFoundException
        // when no installed app can open the URL.
        boolean isIntentSafe = context.getPackageManager().
                queryIntentActivities(intent, 0).size() > 0;
        if (isIntentSafe)
            context.startActivity(intent);
    }

}
