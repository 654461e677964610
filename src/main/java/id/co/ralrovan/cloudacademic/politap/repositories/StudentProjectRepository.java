/*
 * Reads and changes student project records and their guidance entries. Read methods map responses
 * to Project or ProjectGuidance. Create, update, delete and approve build a query without a model
 * class, call execute and return nothing, so a caller must fetch again to see the result. Ids are
 * appended as the last path segment.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.academics.Project;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectGuidance;

import java.util.List;
import java.util.Map;

public class StudentProjectRepository extends Repository {
    public StudentProjectRepository(final String token) {
        super(token);
    }

    public List<Project> getStudents() {
        requestQuery = new RequestQueryFactory<>("project/active", Project.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    public Project getStudentProject(final String id) {
        requestQuery = new RequestQueryFactory<>("project/detail/" + Strings.nullToEmpty(id), Project.class)
                .token(token)
                .build();

        // The result of getOne is cast to Project because the inherited field is a raw
        // RequestQuery.
        return (Project) requestQuery.getOne();
    }

    public List<ProjectGuidance> getStudentProjectGuidance(final String id) {
        requestQuery = new RequestQueryFactory<>("project/guidance/" + Strings.nullToEmpty(id), ProjectGuidance.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    public void createStudentProjectGuidance(final String id, final Map<String , String> data) {
        // The caller's map is passed as the request data as given. Create and update differ only
        // in their endpoint.
        requestQuery = new RequestQueryFactory<>("project/guidance-create/" + Strings.nullToEmpty(id))
                .token(token)
                .data(data)
                .build();

        requestQuery.execute();
    }

    public void updateStudentProjectGuidance(final String id, final Map<String , String> data) {
        requestQuery = new RequestQueryFactory<>("project/guidance-edit/" + Strings.nullToEmpty(id))
                .token(token)
                .data(data)
                .build();

        requestQuery.execute();
    }

    public void deleteStudentProjectGuidance(final int guidanceId) {
        // The int id becomes the last path segment, so 42 gives "project/guidance-delete/42".
        requestQuery = new RequestQueryFactory<>("project/guidance-delete/" + Strings.nullToEmpty(String.valueOf(guidanceId)))
                .token(token)
                .build();

        requestQuery.execute();
    }

    public void approveAndDisapproveProjectGuidance(final int guidanceId) {

        // A single endpoint serves both approval and disapproval. The request carries only the id,
        // so this method does not choose which of the two applies.
        requestQuery = new RequestQueryFactory<>("project/guidance-approve/" + Strings.nullToEmpty(String.valueOf(guidanceId)))
                .token(token)
                .build();

        requestQuery.execute();
    }

}
