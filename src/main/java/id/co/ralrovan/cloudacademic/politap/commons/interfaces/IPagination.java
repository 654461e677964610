/*
 * Contract for a view that attaches a scroll listener and reacts to scrolling.
 */
package id.co.ralrovan.cloudacademic.politap.commons.interfaces;

public interface IPagination {
    void setOnScrollListener();

    void onScroll();
}
