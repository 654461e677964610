/*
 * Replaces Robolectric's Toast.makeText so each toast carries a LinearLayout view with a TextView
 * of id android.R.id.message holding the text.
 */
package id.co.ralrovan.cloudacademic.politap;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Toast.makeText as a device gives it to an app that targets SDK 28: a toast with a view holding
 * android.R.id.message, which ToastNotification styles. Robolectric's own toast has no view.
 */
@Implements(Toast.class)
public class LegacyToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // The base toast is built by the superclass's makeText, so everything that shadow sets up
        // stays; only the view is added on top.
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        LinearLayout view = new LinearLayout(context);
        view.addView(message);
        // Without setView the toast's getView gives null, and a lookup of android.R.id.message
        // would have nothing to search.
        toast.setView(view);
        return toast;
    }
}
