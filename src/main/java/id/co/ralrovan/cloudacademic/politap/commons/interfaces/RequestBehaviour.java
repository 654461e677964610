/*
 * Callbacks for the start of a request and its possible outcomes, such as success, validation
 * failure or unauthorized access.
 */
package id.co.ralrovan.cloudacademic.politap.commons.interfaces;

public interface RequestBehaviour {
    void onCreateRequest();
    void onSuccessRequest();
    void onErrorRequest();
    void onRequestError();
    void onNoResponseRequest();
    void onErrorValidation();
    void onUnauthorized();
    void onDatabaseError();
}
