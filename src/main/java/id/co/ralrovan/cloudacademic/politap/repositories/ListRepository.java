/*
 * Loads option lists for forms: provinces, the cities of one province, hobbies, interests and
 * departments. Each getter replaces the inherited requestQuery with a query for its endpoint and
 * returns the list that query maps. Provinces and cities are both mapped to City.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.models.bases.City;
import id.co.ralrovan.cloudacademic.politap.models.bases.Hobby;
import id.co.ralrovan.cloudacademic.politap.models.bases.Interest;
import id.co.ralrovan.cloudacademic.politap.models.publics.Workgroup;

import java.util.List;

public class ListRepository extends Repository {
    /**
     * No token is set, so token stays null for every query this instance builds.
     */
    public ListRepository() {}

    public ListRepository(final String token) {
        super(token);
    }

    public List<City> getListProvince() {
        requestQuery = new RequestQueryFactory<>("list-option/province", City.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    public List<City> getListCity(final String provinceId) {
        // provinceId is appended unchanged, so "12" gives the path "list-option/city/12". A null
        // id becomes the text "null" through string concatenation.
        requestQuery = new RequestQueryFactory<>("list-option/city/" + provinceId, City.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    public List<Hobby> getListHobby() {
        requestQuery = new RequestQueryFactory<>("list-option/hobby", Hobby.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    public List<Interest> getListInterest() {
        requestQuery = new RequestQueryFactory<>("list-option/interest", Interest.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    public List<Workgroup> getListDepartmentForStudent(final String studyProgramId) {
        requestQuery = new RequestQueryFactory<>("list-option/department/" + studyProgramId, Workgroup.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    /**
     * Uses the same endpoint as getListDepartmentForStudent but leaves the segment after the
     * trailing slash empty. By contrast, the student variant called with "7" requests
     * "list-option/department/7".
     */
    public List<Workgroup> getListDepartmentForLecturer() {
        requestQuery = new RequestQueryFactory<>("list-option/department/", Workgroup.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }
}
