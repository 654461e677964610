/*
 * Callback through which a dialog hands its picked value to its host.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

/**
 * Receives the value a dialog picked, e.g. the period as "id-year-name" from MenuPeriodeDialog.
 */
public interface Data {
    void onDataPass(String data);
}
