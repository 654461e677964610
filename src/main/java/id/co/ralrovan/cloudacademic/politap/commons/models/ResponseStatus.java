/*
 * Integer codes for a request result, compared in the controllers against
 * ApplicationSystem.getCode().
 */
package id.co.ralrovan.cloudacademic.politap.commons.models;

public class ResponseStatus {
    public final static int SUCCESS             = 0;
    public final static int ERROR               = 1;
    /**
     * PrivateController compares codes against this constant, but BaseController checks the
     * literal 2, so the two must stay equal.
     */
    public final static int UNAUTHORIZED        = 2;
    public final static int NOT_FOUND           = 3;
    public final static int ERROR_VALIDATION    = 4;
    public final static int NO_RESPONSE         = 5;
    public final static int NO_INTERNET_ACCESS  = 6;
    public final static int REQUEST_ERROR       = 7;
    public final static int DATABASE_ERROR      = 8;
}
