/*
 * Two separate path helpers: createImageFile makes a uniquely named empty file in a shared
 * pictures folder for a capture to write into, and getPath turns a picked Uri into a filesystem
 * path. getPath branches on the Uri kind and its authority, and every branch that needs a lookup
 * goes through getDataColumn, which queries the data column behind a content Uri.
 */
package id.co.ralrovan.cloudacademic.politap.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * New image files for photos, and the file path behind a picked content Uri.
 */
public class ImageFilePathUtils {

    private static final String FOLDER_NAME = "siAkadCloud";

    /**
     * A new empty file with the given extension (e.g. ".jpg") in the pictures folder of the
     * shared storage.
     */
    public static File createImageFile(String extension) throws IOException {
        // Locale.US keeps the time stamp in ASCII digits whatever the device locale is.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
        // The folder is created on first use; if it can't be created, the call ends with an
        // IOException rather than returning a file in a missing folder.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("Folder " + storageDir + " tidak dapat dibuat");
        }
        // createTempFile inserts random characters after the prefix and creates the file empty, so
        // two calls in the same second still give two distinct files.
        return File.createTempFile("IMG_" + timeStamp + "_", extension, storageDir);
    }

    /**
     * The file path of a file or content Uri (documents, downloads, media); null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris exist from KitKat on, and their document id puts the type or volume before
        // a colon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // For example, "primary:DCIM/a.jpg" gives the external storage root plus
                // "/DCIM/a.jpg"; ids for other volumes fall through to the null return below.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    // Ids starting with "raw:" already carry the path, so the four-character
                    // prefix is cut off.
                    return docId.substring(4);
                }
                try {
                    // A numeric id is appended to the public downloads Uri; a non-numeric id makes
                    // parseLong throw, and the method then returns null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                // For example, "image:42" queries the images table with _id 42, while an unknown
                // type searches the general files table.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // A document Uri from any other authority, or one that matched no branch above, gives
            // null.
            return null;
        }
        // Other content Uris are queried directly for their data column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Only the first row is read: a missing column (index -1), an empty result, a null cursor or a
     * runtime error from the provider each give null, and the finally block closes the cursor in
     * every case, including the early returns.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
