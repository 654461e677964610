/*
 * Reads and writes consultation entries: the employees or students to choose from, a thread's
 * messages or detail, and sending, commenting, updating and deleting. Every call except
 * getEmployee and getStudentsFor adds an ispakad field, which is "true" when isPakad is set and
 * null otherwise. Reads return typed objects and writes return nothing. The url argument is
 * appended to a fixed path prefix everywhere except getStudentsFor, where it is the whole path.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.DataFactory;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;
import id.co.ralrovan.cloudacademic.politap.models.posts.Consultation;

import java.util.List;
import java.util.Map;

public class ConsultationRepository extends Repository
{
    public ConsultationRepository(String token)
    {
        super(token);
    }


    /**
     * personId is sent under the field name periodId, the same field getStudentsFor uses.
     */
    public List<Employee> getEmployee(String personId)
    {
        requestQuery = new RequestQueryFactory<>("consultation/student", Employee.class)
                .token(this.token)
                .data(new DataFactory().add("periodId", personId).get())
                .build();

        return requestQuery.getMany();
    }

    public List<Consultation> getMessage(String url, boolean isPakad)
    {
        requestQuery = new RequestQueryFactory<>("consultation/forum/" + url, Consultation.class)
                .token(this.token)
                .data(new DataFactory().add("ispakad", isPakad ? "true" : null).get())
                .build();

        return requestQuery.getMany();
    }

    /**
     * Applies the same ispakad rule as getMessage, but reads the reply as a single Consultation
     * through getOne and a cast.
     */
    public Consultation getDetail(String url, boolean isPakad)
    {
        requestQuery = new RequestQueryFactory<>("consultation/detail/" + url, Consultation.class)
                .token(this.token)
                .data(new DataFactory().add("ispakad", isPakad ? "true" : null).get())
                .build();

        return (Consultation) requestQuery.getOne();

    }

    public void send(String url, Map<String, String> data, boolean isPakad)
    {
        // Writes into the caller's map, so the map keeps the ispakad entry afterwards. The map
        // must be mutable and accept a null value when isPakad is false; an unmodifiable map
        // throws UnsupportedOperationException here.
        data.put("ispakad", isPakad ? "true" : null);

        requestQuery = new RequestQueryFactory<>("consultation/send/" + url)
                .token(this.token)
                .data(data)
                .build();

        requestQuery.execute();

    }

    /**
     * url is the complete endpoint path, so the caller chooses which student list is queried.
     */
    public List<Student> getStudentsFor(String url, String personId)
    {
        requestQuery = new RequestQueryFactory<>(url, Student.class)
                .token(this.token)
                .data(new DataFactory().add("periodId", personId).get())
                .build();

        return requestQuery.getMany();
    }

    /**
     * The int id goes into the path, and the text goes into the comment field beside ispakad.
     */
    public void sentComment(int id, String comment, boolean isPakad)
    {
        requestQuery = new RequestQueryFactory<>("consultation/send-comment/" + id)
                .token(this.token)
                .data(new DataFactory().add("comment", comment).add("ispakad", isPakad ? "true" : null).get())
                .build();

        requestQuery.execute();
    }

    public void delete(int id, boolean isPakad)
    {
        requestQuery = new RequestQueryFactory<>("consultation/delete/" + id)
                .token(this.token)
                .data(new DataFactory().add("ispakad", isPakad ? "true" : null).get())
                .build();

        requestQuery.execute();
    }

    public void update(Map<String, String> contents, String url, boolean isPakad)
    {
        // Changes the caller's map in place, in the same way as send.
        contents.put("ispakad", isPakad ? "true" : null);

        requestQuery = new RequestQueryFactory<>("consultation/update/" + url)
                .token(this.token)
                .data(contents)
                .build();

        requestQuery.execute();
    }

}
