/*
 * Shows a modal message dialog titled Pesan with one Tutup button that closes it.
 */
package id.co.ralrovan.cloudacademic.politap.custom_views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Dialog_view {

    /**
     * setCancelable(false) means back or an outside tap will not dismiss the dialog; only the
     * button does. ctx must be able to host a dialog, such as an activity.
     */
    public static void showDialogMessage(Context ctx, String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        alertDialogBuilder.setTitle("Pesan");
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Tutup",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }
}
