/*
 * Holds one sort order for a list request; both values are fixed at construction and have no
 * getters.
 */
package id.co.ralrovan.cloudacademic.politap.commons.cores.providers;

/**
 * One sort order of a list query: the field and its direction ("ASC" or "DESC").
 */
public class Sort {
    private String field;
    private String direction;

    public Sort(String field, String direction) {
        this.field = field;
        this.direction = direction;
    }
}
