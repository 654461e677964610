/*
 * Shows a Snackbar whose solid background colour marks its kind. create builds and shows it. Each
 * of the four helpers resolves a fixed colour resource from the view's context and passes it to
 * create.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.views;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import id.co.ralrovan.cloudacademic.politap.R;

public class SnackBarNotification {
    /**
     * backgroundColor must be a resolved colour value, not a resource id. length goes straight to
     * Snackbar.make, for example Snackbar.LENGTH_SHORT.
     */
    public static void create(@NonNull View view
        , @NonNull CharSequence alert
        , int length
        , int backgroundColor)
    {
        Snackbar snackBar = Snackbar.make(view, alert, length);
        // This colour only appears if an action is added, and none is added here.
        snackBar.setActionTextColor(Color.WHITE);
        snackBar.getView().setBackgroundColor(backgroundColor);
        snackBar.show();
    }

    public static void success(@NonNull View view, @NonNull CharSequence alert, int length) {
        create(view, alert, length, ContextCompat.getColor(view.getContext(), R.color.green_500));
    }

    public static void info(@NonNull View view, @NonNull CharSequence alert, int length) {
        create(view, alert, length, ContextCompat.getColor(view.getContext(), R.color.blue_500));
    }

    public static void warning(@NonNull View view, @NonNull CharSequence alert, int length) {
        create(view, alert, length, ContextCompat.getColor(view.getContext(), R.color.yellow_500));
    }

    public static void error(@NonNull View view, @NonNull CharSequence alert, int length) {
        create(view, alert, length, ContextCompat.getColor(view.getContext(), R.color.red_500));
    }
}
