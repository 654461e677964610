/*
 * Holds the custom permission string for the app's cloud-to-device messaging as a compile-time
 * constant.
 */
package id.co.ralrovan.cloudacademic.politap;

/**
 * Wrapper class for AndroidManifest.xml
 */
public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "id.co.ralrovan.cloudacademic.politap.permission.C2D_MESSAGE";
    }
}
