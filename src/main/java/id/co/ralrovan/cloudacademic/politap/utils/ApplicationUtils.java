/*
 * Turns an ApplicationSystem result into on-screen feedback: toastMessage shows it as toasts
 * through a Context, and snackbarMessage shows it as snackbars on a View. Both switch on the
 * numeric code in the same way. They use the result's own message where one is present and fixed
 * text otherwise. Codes 5 to 8 always use fixed text, and any code without a case, such as 3,
 * shows nothing. Failures mostly use the long duration, while success, validation and codes 7 and
 * 8 use the short one.
 */
package id.co.ralrovan.cloudacademic.politap.utils;

import android.content.Context;
import android.support.design.widget.BaseTransientBottomBar;
import android.view.View;
import android.widget.Toast;

import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.SnackBarNotification;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;

import java.util.Map;

public class ApplicationUtils {
    /**
     * Success with a null message stays silent. Codes 1 and 2 fall back to fixed text when the
     * message is null, so they always show an error toast.
     */
    public static void toastMessage(Context context, ApplicationSystem system) {
        switch (system.getCode()) {
            case 0: // success
                if (system.getMessage() != null) {
                    ToastNotification.success(context, system.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 1: // failed
                if (system.getMessage() != null) {
                    ToastNotification.error(context, system.getMessage(), Toast.LENGTH_LONG);
                } else {
                    ToastNotification.error(context, "Terjadi kesalahan pada aplikasi", Toast.LENGTH_LONG);
                }
                break;
            case 2: // unauthorized
                if (system.getMessage() != null) {
                    ToastNotification.error(context, system.getMessage(), Toast.LENGTH_LONG);
                } else {
                    ToastNotification.error(context, "Auth tidak sesuai", Toast.LENGTH_LONG);
                }
                break;
            case 4: // validation failed
                // Each validation entry becomes its own warning toast, one per map value in the
                // map's iteration order, and the keys are ignored. A null or empty map gives a
                // single generic warning instead.
                if (system.getValidation() != null && system.getValidation().size() > 0) {
                    for (Map.Entry<String, String> entry : system.getValidation().entrySet()) {
                        ToastNotification.warning(context, entry.getValue(), Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastNotification.warning(context, "Periksa kembali pengisian yang anda lakukan", Toast.LENGTH_SHORT);
                }
                break;
            case 5: // no host
                ToastNotification.error(context, "Tidak dapat menghubungkan ke server.", Toast.LENGTH_LONG);
                break;
            case 6: // no internet
                ToastNotification.error(context, "Periksa koneksi internet anda.", Toast.LENGTH_LONG);
                break;
            case 7: // no response
                ToastNotification.error(context, "Koneksi ke server sedang bermasalah", Toast.LENGTH_SHORT);
                break;
            case 8: // no database
                // Being the last case, code 8 needs no break to keep other cases from running.
                ToastNotification.error(context, "Tidak dapat terkoneksi dengan database", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Uses the same code mapping as toastMessage, but shows snackbars on the given view. Unlike
     * the toast variant, code 2 with a null message and code 4 with a null or empty validation map
     * show nothing at all.
     */
    public static void snackbarMessage(View view, ApplicationSystem system) {
        switch (system.getCode()) {
            case 0: // success
                if (system.getMessage() != null) {
                    SnackBarNotification.success(view, system.getMessage(), BaseTransientBottomBar.LENGTH_SHORT);
                }
                break;
            case 1: // failed
                if (system.getMessage() != null) {
                    SnackBarNotification.error(view, system.getMessage(), BaseTransientBottomBar.LENGTH_LONG);
                } else {
                    // The fallback text for code 1 differs from the toast version's fallback, so
                    // changing one does not change the other.
                    SnackBarNotification.error(view, "Terjadi kesalahan.", BaseTransientBottomBar.LENGTH_LONG);
                }
                break;
            case 2: // unauthorized
                if (system.getMessage() != null) {
                    SnackBarNotification.error(view, system.getMessage(), BaseTransientBottomBar.LENGTH_LONG);
                }
                break;
            case 4: // validation failed
                if (system.getValidation() != null && system.getValidation().size() > 0) {
                    for (Map.Entry<String, String> entry : system.getValidation().entrySet()) {
                        SnackBarNotification.warning(view, entry.getValue(), BaseTransientBottomBar.LENGTH_SHORT);
                    }
                }
                break;
            case 5: // no host
                SnackBarNotification.error(view, "Tidak dapat menghubungkan ke server.", BaseTransientBottomBar.LENGTH_LONG);
                break;
            case 6: // no internet
                SnackBarNotification.error(view, "Periksa koneksi internet anda.", BaseTransientBottomBar.LENGTH_LONG);
                break;
            case 7: // no response
                SnackBarNotification.error(view, "Koneksi ke server sedang bermasalah", BaseTransientBottomBar.LENGTH_SHORT);
                break;
            case 8: // no database
                SnackBarNotification.error(view, "Tidak dapat terkoneksi dengan database", BaseTransientBottomBar.LENGTH_SHORT);
        }
    }
}
