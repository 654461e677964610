/*
 * Static camera helpers: one asks the package manager whether any camera exists, and the other
 * reads a photo file's EXIF orientation and turns the decoded bitmap to match it.
 */
package id.co.ralrovan.cloudacademic.politap.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Camera checks and turning photos upright from their orientation data.
 */
public class CameraUtils {

    public static boolean isDeviceSupportCamera(Context context) {
        // FEATURE_CAMERA_ANY counts front, back and external cameras.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * The bitmap turned as the file's orientation data says; the bitmap itself when the file has
     * none or can't be read.
     */
    public static Bitmap rotateImageIfRequired(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return bitmap;
        }
        int orientation;
        try {
            // A missing tag falls back to ORIENTATION_NORMAL, which the switch returns unchanged,
            // and mirrored orientations also fall to the default case.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotate(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotate(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotate(bitmap, 270);
            default:
                return bitmap;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A new bitmap is returned and the input is left as it is; for 90 or 270 degrees, width
        // and height swap, so 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
