/*
 * Checks EditText form fields: a failing check puts the message on the field as an error, makes it
 * focusable, and returns a flag. Callers pass that flag through a chain of checks to learn whether
 * any field failed.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.views;

import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Pattern;

public class EditTextUtils {
    /**
     * Returns true when the field is empty and otherwise passes cond through. For example, with
     * cond=false, a filled field yields false and a following empty field turns the chained result
     * true.
     */
    public static boolean isEmpty(EditText et, String message, boolean cond) {
        if (et.getText().toString().length() == 0) {
            et.setError(message);
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);

            return true;
        }

        return cond;
    }

    public static boolean isEqual(EditText a, EditText b, String message) {
        if (a.getText().toString().equals(b.getText().toString())) {
            return true;
        }

        a.setError(message);
        a.setFocusable(true);
        a.setFocusableInTouchMode(true);

        b.setError(message);
        b.setFocusable(true);
        b.setFocusableInTouchMode(true);
        return false;
    }

    /**
     * Empty text fails the pattern too, so an empty field is reported invalid as well.
     */
    public static boolean isEmailInvalid(EditText et, String message, boolean cond) {
        String email = et.getText().toString();

        Pattern EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS;
        if (!EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
            et.setError(message);
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);

            return true;
        }

        return cond;
    }
}
