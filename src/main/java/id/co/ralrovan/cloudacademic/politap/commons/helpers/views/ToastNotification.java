/*
 * Shows a Toast whose default view is restyled with a background resource, fixed padding and white
 * message text. The four helpers differ only in the colour resource they pass to create.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import id.co.ralrovan.cloudacademic.politap.R;

public class ToastNotification {
    /**
     * Unlike SnackBarNotification.create, r is a resource id, applied through
     * setBackgroundResource rather than as a colour value.
     */
    public  static void create(Context ctx, CharSequence text, int length, int r) {
        final Toast toast = Toast.makeText(ctx, text, length);
        View view = toast.getView();
        view.setBackgroundResource(r);
        // Padding is in pixels: 40 on the left and right, 20 on the top and bottom.
        view.setPadding(40, 20, 40, 20);

        TextView toastMessage = (TextView) view.findViewById(android.R.id.message);
        toastMessage.setTextColor(Color.WHITE);
        toast.show();
    }

    public static void success(Context ctx, CharSequence text, int length) {
        create(ctx, text, length, R.color.light_green_500);
    }

    public static void info(Context ctx, CharSequence text, int length) {
        create(ctx, text, length, R.color.light_blue_500);
    }

    public static void warning(Context ctx, CharSequence text, int length) {
        create(ctx, text, length, R.color.yellow_A400);
    }

    public static void error(Context ctx, CharSequence text, int length) {
        create(ctx, text, length, R.color.red_A200);
    }
}
