/*
 * Holds one paging step; getNext gives the page the server named, the value
 * PartialRecyclerView.setNextPage takes, with 0 ending the paging.
 */
package id.co.ralrovan.cloudacademic.politap.commons.cores.providers;

/**
 * Paging of a list: the client sends the page it asks for ("current", from 1), the server answers
 * with the page to ask for next ("next", 0 when there is none).
 */
public class Page {
    private int current;
    private int next;

    public Page(int current) {
        this.current = current;
    }

    public int getNext() {
        return next;
    }
}
