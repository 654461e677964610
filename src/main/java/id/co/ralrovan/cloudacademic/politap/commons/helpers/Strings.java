/*
 * Small helpers that treat null and empty strings alike or convert between them, plus a joiner for
 * lists.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers;

import java.util.List;

/**
 * Null-safe string helpers.
 */
public class Strings {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    public static String emptyToNull(String string) {
        // Turns both null and "" into null, the reverse of nullToEmpty.
        return isNullOrEmpty(string) ? null : string;
    }

    /**
     * Joins the parts with the separator between them; a null part is written as "null".
     */
    public static String join(List<String> parts, String separator) {
        StringBuilder builder = new StringBuilder();
        // The separator goes before every part except the first, so ["a","b"] with "," gives
        // "a,b", and an empty list gives "".
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) builder.append(separator);
            builder.append(parts.get(i));
        }
        return builder.toString();
    }
}
