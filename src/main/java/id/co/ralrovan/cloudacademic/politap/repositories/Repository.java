/*
 * Serves as the base for the repositories, holding the caller's token and the most recently built
 * RequestQuery. Subclasses replace that query on every call and then read their result from it.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.DataFactory;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQuery;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.models.bases.Property;

import java.util.List;

public class Repository {
    /**
     * Declared as a raw type, so subclasses get their lists back through unchecked conversion and
     * must cast single records.
     */
    protected RequestQuery requestQuery;

    protected String token;

    public Repository() {}

    public Repository(final String token) {
        this.token = token;
    }

    /**
     * Reads from whichever query the last call on this instance built. Before any such call the
     * field is null and this method throws NullPointerException.
     */
    public ApplicationSystem getSystem() {
        return requestQuery.getSystem();
    }

    public List<Property> getProperties() {
        // Built without token(...) and with an empty data map.
        requestQuery = new RequestQueryFactory<>("property", Property.class)
                .data(new DataFactory().get())
                .build();

        return requestQuery.getMany();
    }
}
