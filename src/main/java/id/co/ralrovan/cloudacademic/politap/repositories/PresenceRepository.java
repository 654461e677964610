/*
 * Reads attendance data through the inherited requestQuery field. It fetches a presence list from
 * "presence/student/", which sends no id beyond the token, and the students of one student group,
 * mapped as Student.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentPresence;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.util.List;

public class PresenceRepository extends Repository {

    public PresenceRepository(final String token) {
        super(token);
    }

    public List<StudentPresence> getStudentPresence() {
        requestQuery = new RequestQueryFactory<>("presence/student/", StudentPresence.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    public List<Student> getStudentGroupPresence(final String studentGroupId) {
        // studentGroupId is concatenated as given, without a Strings.nullToEmpty step, so a null
        // id produces "presence/student-group/null".
        requestQuery = new RequestQueryFactory<>("presence/student-group/" + studentGroupId, Student.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

}
