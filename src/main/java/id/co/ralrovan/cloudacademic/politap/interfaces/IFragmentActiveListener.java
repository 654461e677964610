/*
 * Callback that reports, by name, which fragment has become active.
 */
package id.co.ralrovan.cloudacademic.politap.interfaces;

public interface IFragmentActiveListener {
    void onFragmentActive(String fragmentName);
}
