/*
 * Fetches questionnaire data: question and answer lists, the lecturer questionnaires of a period,
 * and the detail of one questionnaire. Each method builds a RequestQuery for its endpoint with the
 * inherited token and stores it in the inherited requestQuery field. It then reads either a list
 * or a single record from that query. The query built last is the one getSystem later reads.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.DataFactory;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.academics.Kuisioner;
import id.co.ralrovan.cloudacademic.politap.models.academics.KuisionerDosen;
import id.co.ralrovan.cloudacademic.politap.models.academics.KuisionerJawaban;
import id.co.ralrovan.cloudacademic.politap.models.academics.KuisionerPertanyaan;

import java.util.List;

public class KuisionerRepository extends Repository {

    /**
     * Leaves token null, so every query this instance builds afterwards passes that null to
     * token(...).
     */
    public KuisionerRepository() {
    }

    public KuisionerRepository(final String token) {
        super(token);
    }

    public List<KuisionerPertanyaan> getListPertanyaan() {
        requestQuery = new RequestQueryFactory<>("kuisioner/pertanyaan", KuisionerPertanyaan.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    public List<KuisionerJawaban> getListJawaban() {
        requestQuery = new RequestQueryFactory<>("kuisioner/jawaban", KuisionerJawaban.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    /**
     * periodId goes through Strings.emptyToNull and is sent as request data under "periodId", not
     * as part of the path.
     */
    public List<KuisionerDosen> getListKuisionerDosen(final String periodId) {
        requestQuery = new RequestQueryFactory<>("kuisioner/list-angket", KuisionerDosen.class)
                .token(token)
                .data(new DataFactory()
                        .add("periodId", Strings.emptyToNull(periodId))
                        .get())
                .build();

        return requestQuery.getMany();
    }

    public Kuisioner getDetailKuisioner(final String angketId) {
        requestQuery = new RequestQueryFactory<>("kuisioner/detail-angket", Kuisioner.class)
                .token(token)
                .data(new DataFactory()
                        .add("angketId", Strings.emptyToNull(angketId))
                        .get())
                .build();

        // The result of getOne is cast to Kuisioner because the field holds a raw RequestQuery. A
        // response mapped to another type would fail here with ClassCastException.
        return (Kuisioner) requestQuery.getOne();
    }

}
