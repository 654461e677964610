/*
 * Offers four attachment sources (camera, gallery image, any local file and a typed link) and
 * hands the chosen item to the host activity through IAttachmentToolListener. Each button except
 * link first requests runtime permissions under its own request code. onRequestPermissionsResult
 * then starts the matching picker or camera, and onActivityResult decodes or wraps the result and
 * calls the listener. The file and path fields carry the camera target from the permission
 * callback to the activity result. Which rows show is set either by a boolean array argument or by
 * a list of view ids.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.creators.BaseCreator;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.custom_views.TextAwesome;
import id.co.ralrovan.cloudacademic.politap.interfaces.IAttachmentToolListener;
import id.co.ralrovan.cloudacademic.politap.utils.BitmapUtils;
import id.co.ralrovan.cloudacademic.politap.utils.CameraUtils;
import id.co.ralrovan.cloudacademic.politap.utils.ImageFilePathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AttachmentToolFragment extends Fragment {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; permission requests
     * use the separate codes 902, 903 and 904.
     */
    private static final int SELECT_IMAGE = 1;
    private static final int SELECT_CAMERA_CAPTURE = 3;
    public static final int SELECT_FILE = 4;

    @Bind(R.id.faCamera)
    TextAwesome faCamera;
    @Bind(R.id.faGallery)
    TextAwesome faGallery;
    @Bind(R.id.faLink)
    TextAwesome faLink;
    @Bind(R.id.faFile)
    TextAwesome faFile;

    @Bind(R.id.flCamera)
    FrameLayout flCamera;
    @Bind(R.id.flGallery)
    FrameLayout flGallery;
    @Bind(R.id.flFile)
    FrameLayout flFile;
    @Bind(R.id.flLink)
    FrameLayout flLink;

    /**
     * Set in onAttach and cleared in onDetach; it stays null if the host does not implement
     * IAttachmentToolListener, and the link button and every result path call it without a check.
     */
    private IAttachmentToolListener mListener;
    private BaseCreator activity;
    private Bitmap bitmapPreview, bitmapOri;
    /**
     * Target size of the camera preview bitmap; both stay 0 unless the width/height factory was
     * used.
     */
    private int IVWidth;
    private int IVHeight;

    /**
     * Index 0 is camera, 1 gallery, 2 file and 3 link; true hides that row.
     */
    private boolean[] attachmentToBeGone;
    /**
     * Extra view ids to hide after inflation; setViewMustGone has to be called before onCreateView
     * for them to take effect.
     */
    private List<Integer> viewMustGone = new ArrayList<>();
    private View v;

    /**
     * Camera output file and its absolute path, created in onRequestPermissionsResult and read
     * back in onActivityResult.
     */
    private File file;
    private String path;

    /**
     * Values kept in the arguments Bundle are restored when the system re-creates the fragment,
     * unlike constructor parameters.
     */
    public static AttachmentToolFragment newInstance(boolean[] attachment){
        AttachmentToolFragment f = new AttachmentToolFragment();
        Bundle args = new Bundle();
        args.putBooleanArray("attachment_to_be_gone", attachment);
        f.setArguments(args);
        return f;
    }

    public static AttachmentToolFragment newInstance(int width, int height){
        AttachmentToolFragment f = new AttachmentToolFragment();
        Bundle args = new Bundle();
        args.putInt("width", width);
        args.putInt("height", height);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        v = inflater.inflate(R.layout.fragment_attachment_tool, container,false);
        ButterKnife.bind(this,v);

        if(getArguments() != null){
            // getInt returns 0 for a missing key, so the size form applies only when both values
            // are non-zero; a bundle with width 300 and height 0 falls through to the
            // boolean-array check.
            if(getArguments().getInt("width")!= 0 && getArguments().getInt("height") != 0){
                IVWidth = getArguments().getInt("width");
                IVHeight = getArguments().getInt("height");
            }else if(getArguments().getBooleanArray("attachment_to_be_gone") != null){
                attachmentToBeGone = getArguments().getBooleanArray("attachment_to_be_gone");

                // The array must hold at least four entries; the catch only covers a row view that
                // was not bound.
                try {
                    if (attachmentToBeGone[0]) {
                        flCamera.setVisibility(View.GONE);
                    } else {
                        flCamera.setVisibility(View.VISIBLE);
                    }
                    if (attachmentToBeGone[1]) {
                        flGallery.setVisibility(View.GONE);
                    } else {
                        flGallery.setVisibility(View.VISIBLE);
                    }
                    if (attachmentToBeGone[2]) {
                        flFile.setVisibility(View.GONE);
                    } else {
                        flFile.setVisibility(View.VISIBLE);
                    }
                    if (attachmentToBeGone[3]) {
                        flLink.setVisibility(View.GONE);
                    } else {
                        flLink.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs after the argument-based visibility, so an id listed here wins: passing R.id.flLink
        // hides the link row even when attachmentToBeGone[3] is false. Each id must exist in the
        // inflated layout, since findViewById would return null.
        if(viewMustGone != null)
            if(viewMustGone.size() > 0){
                for(int id : viewMustGone){
                    v.findViewById(id).setVisibility(View.GONE);
                }
            }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        faCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A device without a camera gets a toast and no permission request.
                if(!CameraUtils.isDeviceSupportCamera((Context)activity)){
                    // device is not support a camera
                    Toast.makeText((Context) activity, "Maaf! Perangkat anda tidak didukung kamera.",Toast.LENGTH_SHORT).show();
                    return;
                }

                String permission[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Camera and storage permissions are asked for together under 903, and the result
                // handler proceeds only when both are granted.
                requestPermissions(permission, 903);
            }
        });

        faGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String permission[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // 902 leads to the gallery picker once storage permission is granted.
                requestPermissions(permission, 902);
            }
        });

        faLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = activity.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_link_container, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(dialogView, 16, 32, 16, 0);

                // Prefills the dialog with the link the host already holds and puts the cursor at
                // its end; getStringLink must not return null because its length is read.
                final String text = mListener.getStringLink();

                final EditText etLink = (EditText) dialogView.findViewById(R.id.etLink);
                etLink.setText(text);
                etLink.setSelection(text.length());

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The edited text is passed on as typed, including an empty string;
                        // nothing is validated here.
                        mListener.onAttachLinkSelected(etLink.getText().toString());
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });


        faFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String permission[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // 904 leads to the generic file chooser once storage permission is granted.
                requestPermissions(permission, 904);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The BaseCreator host viewed as a plain Activity, which is what
        // ImageFilePathUtils.getPath receives below.
        final Activity activity = this.activity;

        // A cancelled or failed pick returns without notifying the listener.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_CAMERA_CAPTURE:
                    // path is null when the capture file could not be created, and then the result
                    // is ignored.
                    if (path != null) {
                        bitmapOri = BitmapFactory.decodeFile(path);
                        // The full-size bitmap is rotated by the file's orientation, while setPic
                        // builds the preview scaled to IVWidth by IVHeight, and galleryAddPic
                        // registers the new photo with the device gallery.
                        bitmapOri = CameraUtils.rotateImageIfRequired(path, bitmapOri);
                        bitmapPreview = BitmapUtils.setPic(path, IVWidth, IVHeight);
                        BitmapUtils.galleryAddPic(this.activity, file);
                        path = null;
                        // Because path was just reset, a camera capture reaches the listener
                        // through file only, the reverse of the gallery case below.
                        mListener.onAttachPhotoSelected(file, path, bitmapPreview, bitmapOri);
                    }
                    break;
                case SELECT_IMAGE:
                    if (data != null) {
                        // A gallery pick has no File object: the content Uri is resolved to a
                        // path, and both bitmaps are decoded from it at full size and rotated
                        // separately.
                        path = ImageFilePathUtils.getPath(activity, data.getData());
                        bitmapOri = BitmapFactory.decodeFile(path);
                        bitmapOri = CameraUtils.rotateImageIfRequired(path, bitmapOri);
                        bitmapPreview = BitmapFactory.decodeFile(path);
                        bitmapPreview = CameraUtils.rotateImageIfRequired(path, bitmapPreview);

                        file = null;
                        mListener.onAttachPhotoSelected(file, path, bitmapPreview, bitmapOri);
                    }
                    break;
                case SELECT_FILE:
                    if (data != null) {
                        // The chosen Uri is resolved to a path and wrapped in a File; the listener
                        // receives only that File.
                        path = ImageFilePathUtils.getPath(activity, data.getData());
                        file = new File(path);

                        mListener.onAttachFileSelected(file);
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The BaseCreator cast is not caught and throws for any other host type, whereas a failed
        // listener cast is only logged and leaves mListener null.
        this.activity = (BaseCreator) context;
        try {
            mListener = (IAttachmentToolListener) context;
        } catch (ClassCastException e) {
            Logger.e("ATTACHMENT LISTENER", context.toString()
                    + " must implement IAttachmentToolListener", e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, the fragment holds no reference to the host through the listener.
        mListener = null;
    }

    /**
     * Replaces the whole list rather than adding to it; null disables the extra hiding because
     * onCreateView checks for it.
     */
    public void setViewMustGone(List<Integer> viewMustGone){
        this.viewMustGone = viewMustGone;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Each code matches the button that asked: 903 camera, 902 gallery, 904 file. A denied or
        // cancelled request, which can deliver an empty results array, shows an error toast.
        if(requestCode == 903)
        {
            if(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // Create the File where the photo should go
                    file = ImageFilePathUtils.createImageFile(".jpg");
                    path = file.getAbsolutePath();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(getContext(),
                                        getContext().getPackageName() + ".provider",
                                        file));
                    } else {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    }

                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Logger.e("ATTACHMENT", "Error create file", ex);
                    path = null;
                    file = null;
                }
                // Started in both branches; when file creation failed, path is null and
                // onActivityResult drops the capture.
                startActivityForResult(takePictureIntent, SELECT_CAMERA_CAPTURE);
            }
            else
            {
                ToastNotification.error(getActivity(), "Permission not granted", Toast.LENGTH_SHORT);
            }
        }
        else if(requestCode == 902)
        {
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Picks from images on internal storage, limited to image MIME types.
                Intent attachImage = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                attachImage.setType("image/*");
                startActivityForResult(attachImage, SELECT_IMAGE);

            }
            else
            {
                ToastNotification.error(getActivity(), "Permission not granted", Toast.LENGTH_SHORT);
            }
        }
        else if(requestCode == 904)
        {
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.setType("*/*");
                startActivityForResult(intent, SELECT_FILE);

            }
            else
            {
                ToastNotification.error(getActivity(), "Permission not granted", Toast.LENGTH_SHORT);
            }
        }
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
