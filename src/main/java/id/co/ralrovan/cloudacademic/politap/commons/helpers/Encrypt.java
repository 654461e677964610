/*
 * Prepares the session token for requests as Base64 text; NO_WRAP keeps the result on one line,
 * where the default flags would break it every 76 characters.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes the session token the way the server expects it in requests.
 */
public class Encrypt {

    /**
     * Base64 (no line breaks) of the token's UTF-8 bytes; null stays null.
     */
    public static String encodeToken(String token) {
        if (token == null) return null;
        return Base64.encodeToString(token.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
