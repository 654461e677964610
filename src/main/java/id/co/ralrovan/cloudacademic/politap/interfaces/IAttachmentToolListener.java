/*
 * Callbacks for what an attachment tool picked: a photo (file, name, original and scaled bitmaps),
 * a file, or a link.
 */
package id.co.ralrovan.cloudacademic.politap.interfaces;

import android.graphics.Bitmap;

import java.io.File;

public interface IAttachmentToolListener {
    void onAttachPhotoSelected(File originalPhoto, String photoName, Bitmap photoOriginalBitmap, Bitmap scaledPhotoBitmap);

    void onAttachFileSelected(File file);

    void onAttachLinkSelected(String externalLink);

    String getStringLink();
}
