/*
 * Reads student data: students from any endpoint the caller supplies, a contact record driven by a
 * DataProvider, and the students returned by "student/parents". Every query carries the inherited
 * token and replaces the shared requestQuery.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.ActiveRecord;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.models.persons.Contact;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.util.List;

public class StudentRepository extends Repository {

    public StudentRepository(final String token) {
        super(token);
    }

    /**
     * path is the whole endpoint and is passed unchanged, so the caller decides which students are
     * listed.
     */
    public List<Student> getStudentsFor(final String path) {
        requestQuery = new RequestQueryFactory<>(path, Student.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    public ActiveRecord getContact(final DataProvider provider) {
        // The provider is given to the query in place of a data map, and the result comes back as
        // an ActiveRecord rather than a Contact list.
        requestQuery = new RequestQueryFactory<>("student/contact", Contact.class)
                .token(token)
                .dataProvider(provider)
                .build();

        return requestQuery.getActiveRecord();
    }

    public List<Student> getStudentFromParent() {
        requestQuery = new RequestQueryFactory<>("student/parents", Student.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }
}
