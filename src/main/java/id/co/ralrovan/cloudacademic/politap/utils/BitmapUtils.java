/*
 * Helpers for the steps a photo goes through: setPic decodes a file at reduced size, resize scales
 * a bitmap to a width, encode writes a bitmap to a file, and galleryAddPic asks the media scanner
 * to index that file. The one instance method works on the bitmap given to the constructor, while
 * the static methods take their inputs as parameters.
 */
package id.co.ralrovan.cloudacademic.politap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Scaling, saving and gallery registration of picked or captured photos.
 */
public class BitmapUtils {

    private final Bitmap bitmap;

    public BitmapUtils(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The bitmap scaled down to the given width, keeping its aspect ratio; a narrower bitmap is
     * returned as it is.
     */
    public Bitmap resize(int width) {
        if (bitmap == null || bitmap.getWidth() <= width) {
            return bitmap;
        }
        // For example, a 4000x3000 bitmap resized to width 1000 uses factor 0.25, so height is
        // round(750.0) = 750; the float cast keeps the ratio from becoming integer division to 0.
        int height = Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap into the file: PNG for a .png file, else JPEG at the given quality. Nothing
     * is written without a file or a bitmap.
     */
    public static void encode(Context context, File file, Bitmap bitmap, int quality) {
        if (file == null || bitmap == null) {
            return;
        }
        // The name is lowercased first, so "a.PNG" is written as PNG too; PNG is lossless and
        // ignores quality.
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            // FileOutputStream replaces any content already in the file.
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
        } catch (IOException e) {
            // Write failures are only printed, and the method still returns normally.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lets the media scanner add the photo file to the gallery.
     */
    public static void galleryAddPic(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        // With null mime types and a null callback, the scan runs in the background and its result
        // is not reported.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * The image at path decoded at a reduced size that still covers the target width and height
     * (a power-of-two sample); full size when no target is given.
     */
    public static Bitmap setPic(String path, int targetW, int targetH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the image size is read into options and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        if (targetW > 0 && targetH > 0) {
            // The sample doubles while halving again still covers both targets; for example,
            // 4000x3000 with target 1000x700 goes 1, 2, 4 and stops because 4000/8 = 500 < 1000.
            while (options.outWidth / (sampleSize * 2) >= targetW && options.outHeight / (sampleSize * 2) >= targetH) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
