/*
 * Shows a full-screen dialog with a class's QR code that is rebuilt every ten seconds. onAttach
 * keeps the host activity, which onCreate and onCreateDialog then use. onCreateDialog binds the
 * views, reads the meeting details from the arguments and starts a Handler loop that calls
 * QrGenerator. Each run encodes the current time into a QR bitmap and shows it in the small image
 * and, once showQR has opened it, in the enlarged view; onDestroyView stops the loop.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.senab.photoview.PhotoView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

public class ShowQRCodeDialog extends DialogFragment{

    protected LinearLayoutManager layoutManager;
    protected id.co.ralrovan.cloudacademic.politap.controllers.AuthController activity;
    protected Teaching teaching;
    String date,teachingId,periodId,subject;
    int meetingTo;
    Bitmap qrBitmap;
    PhotoView photoView;
    AlertDialog mDialog;
    AlertDialog.Builder mBuilder;
    @Bind(R.id.qr)
    ImageView qrCode;
    @Bind(R.id.tvKelas)
    TextView tvKelas;
    @Bind(R.id.tvWaktu)
    TextView tvWaktu;
    @Bind(R.id.tvDosen)
    TextView tvDosen;

    public ShowQRCodeDialog() {
        // Required empty public constructor
    }

    private Dialog dg;
    private Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutManager = new LinearLayoutManager(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dg = new Dialog(activity, R.style.FullscreenAppCompatDialogTheme);
        dg.setContentView(R.layout.show_qrcode);
        ButterKnife.bind(this,dg);
        // The arguments must hold these keys; a missing string comes back null and a missing
        // meetingTo as 0, and these then appear in the title and the QR payload.
        teachingId = getArguments().getString("teachingId");
        meetingTo = getArguments().getInt("meetingTo");
        periodId = getArguments().getString("periodId");
        date = getArguments().getString("date");
        subject = getArguments().getString("subject");
        tvKelas.setText(subject + " (Pertemuan ke-" +meetingTo+")");
        tvWaktu.setText(date);
        handler = new Handler();
        // Regenerate the QR code every 10 seconds so the embedded timestamp stays fresh
        Runnable r = new Runnable() {
            public void run() {
                QrGenerator();
                handler.postDelayed(this, 1000*10);
            }
        };
        // The first code is drawn half a second after the dialog is built; each run then reposts
        // itself, so one Runnable keeps cycling until onDestroyView clears the Handler.
        handler.postDelayed(r, 500);
        return dg;
    }

    @Override
    public void onDestroyView() {
        // Removing every pending callback ends the loop, so QrGenerator stops firing against the
        // views of a dismissed dialog.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AuthController or this cast throws; the field is set here before
        // onCreate builds the layout manager and onCreateDialog builds the Dialog.
        this.activity = (id.co.ralrovan.cloudacademic.politap.controllers.AuthController) activity;
    }

    public void QrGenerator(){
        try{
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String messageToBearkencode, pesanFinal;
            // The payload joins key:value pairs with '|', as in teachingId:…|periodId:…|date:<now
            // as yyyyMMddHHmmss>|meetingTo:3, and its Base64 form is then wrapped in braces.
            messageToBearkencode = "teachingId:" + teachingId + "|"+ "periodId:" + periodId + "|"+ "date:" + dateFormat.format(date) + "|"+"meetingTo:"+ meetingTo;
            pesanFinal="{";
            // java.util.Base64 exists only from API 26, so older devices use android.util.Base64.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pesanFinal = pesanFinal+ Base64.getEncoder().encodeToString(messageToBearkencode.getBytes());
            } else {
                pesanFinal = pesanFinal+android.util.Base64.encodeToString(messageToBearkencode.getBytes(), android.util.Base64.DEFAULT);
            }
            pesanFinal = pesanFinal+"}";

            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                // The 1000x1000 matrix becomes a bitmap kept in qrBitmap, so showQR can always
                // open the latest code.
                BitMatrix bitMatrix = multiFormatWriter.encode(pesanFinal, BarcodeFormat.QR_CODE,1000,1000);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                qrBitmap = barcodeEncoder.createBitmap(bitMatrix);
                qrCode.setImageBitmap(qrBitmap);
                // mDialog stays null until showQR has run; in that case this call throws and the
                // outer catch ends the run quietly, after qrCode has already been updated.
                if(mDialog.isShowing())
                    photoView.setImageBitmap(qrBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }catch(NullPointerException ex){}
    }

    @OnClick(R.id.qr)
    public void showQR(){
        // Each click builds a new AlertDialog holding a non-zoomable PhotoView with the current
        // qrBitmap. It stores the dialog and the view in mDialog and photoView, which later
        // QrGenerator runs refresh while the dialog is showing.
        mBuilder = new AlertDialog.Builder(activity,R.style.BasicAppCompatDialogTheme);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_show_qr,null);
        photoView = (PhotoView) dialogView.findViewById(R.id.imageView);
        photoView.setImageBitmap(qrBitmap);
        photoView.setZoomable(false);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mBuilder.setView(dialogView);
        mDialog=mBuilder.create();
        mDialog.show();
    }
}
