/*
 * Shares one Gson instance, built once when the class loads; with HTML escaping off, characters
 * such as < and = are written literally instead of as unicode escapes.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson every model goes through: JSON names are the Java field names, dates travel as epoch
 * milliseconds (long fields), nulls are left out and text is not HTML-escaped.
 */
public class GsonFormatter {
    private static final Gson BASIC = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson basic() {
        return BASIC;
    }
}
