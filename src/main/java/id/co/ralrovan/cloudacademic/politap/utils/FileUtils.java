/*
 * Returns the text after the last slash, so "docs/a.pdf" gives "a.pdf".
 */
package id.co.ralrovan.cloudacademic.politap.utils;

public class FileUtils {

    public static String getFileName(String name){
        return name.substring(name.lastIndexOf('/') + 1, name.length());
    }
}
