/*
 * Subclass of FileProvider adding no members, so it behaves like FileProvider.
 */
package id.co.ralrovan.cloudacademic.politap.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
