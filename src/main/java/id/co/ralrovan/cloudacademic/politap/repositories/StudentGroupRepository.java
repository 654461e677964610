/*
 * Lists student groups: the current ones for a period, and those available for KRS by student id
 * or by department id. Each method puts the id, after Strings.nullToEmpty, as the last path
 * segment. Where a period applies, periodId is sent as request data. The response is always mapped
 * to StudentGroup.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.DataFactory;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;

import java.util.List;

public class StudentGroupRepository extends Repository {

    public StudentGroupRepository(final String token) {
        super(token);
    }

    public List<StudentGroup> getAllStudentGroup(final String periodId) {
        // The path has no id after the trailing slash, so periodId is the only value sent with
        // this request.
        requestQuery = new RequestQueryFactory<>("student-group/current/", StudentGroup.class)
                .token(token)
                .data(new DataFactory()
                        .add("periodId", periodId)
                        .get()
                )
                .build();

        return requestQuery.getMany();
    }

    public List<StudentGroup> getAvailableKRSStudent(final String id, final String periodId) {
        requestQuery = new RequestQueryFactory<>("student-group/available-student-krs/" + Strings.nullToEmpty(id),
                StudentGroup.class)
                .token(token)
                .data(new DataFactory()
                        .add("periodId", periodId)
                        .get()
                )
                .build();

        return requestQuery.getMany();
    }

    public List<StudentGroup> getAvailableKRSStudentNew(final String id, final String periodId) {
        // Takes the same arguments and returns the same type as getAvailableKRSStudent; only the
        // endpoint differs, "available-student-krs-new/" instead of "available-student-krs/".
        requestQuery = new RequestQueryFactory<>("student-group/available-student-krs-new/" + Strings.nullToEmpty(id),
                StudentGroup.class)
                .token(token)
                .data(new DataFactory()
                        .add("periodId", periodId)
                        .get()
                )
                .build();

        return requestQuery.getMany();
    }

    public List<StudentGroup> getAvailableKRSByDepartment(final String id) {
        // Takes no period, and for id "D2" the path is
        // "student-group/available-department-krs/D2".
        requestQuery = new RequestQueryFactory<>("student-group/available-department-krs/" + Strings.nullToEmpty(id),
                StudentGroup.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }
}
