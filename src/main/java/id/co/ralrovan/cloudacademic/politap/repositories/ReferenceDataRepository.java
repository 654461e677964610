/*
 * Queries two reference-data endpoints and returns each response as unparsed text from getRawData
 * rather than as mapped objects.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.models.reference.ReferenceData;

public class ReferenceDataRepository extends Repository {

    public ReferenceDataRepository(final String token) {
        super(token);
    }

    public String getJenisPert_Ruang() {
        requestQuery = new RequestQueryFactory<>("ReferenceData/jenis_pert_n_ruang", ReferenceData.class)
                .token(token)
                .build();

        // ReferenceData.class is given to the factory, yet the caller receives the raw string and
        // must parse it itself.
        return requestQuery.getRawData();
    }

    public String getActivePeriod() {
        requestQuery = new RequestQueryFactory<>("ReferenceData/periode_aktif", ReferenceData.class)
                .token(token)
                .build();

        return requestQuery.getRawData();
    }

}
