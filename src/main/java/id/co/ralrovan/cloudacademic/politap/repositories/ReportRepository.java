/*
 * Fetches report data whose responses hold several datasets. Each query is therefore built without
 * a model class and read through getMultipleDataSource.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.MultipleDataSource;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;

public class ReportRepository extends Repository {

    public ReportRepository(final String token) {
        super(token);
    }

    public MultipleDataSource getDashboard() {
        requestQuery = new RequestQueryFactory<>("report/dashboard")
                .token(token)
                .build();

        return requestQuery.getMultipleDataSource();
    }

    public MultipleDataSource getStudentGradeHistories(final String studentId) {
        // The student id, after Strings.nullToEmpty, is the last path segment: "S01" gives
        // "report/student-grade-history/S01".
        requestQuery = new RequestQueryFactory<>("report/student-grade-history/" + Strings.nullToEmpty(studentId))
                .token(token)
                .build();

        return requestQuery.getMultipleDataSource();
    }

}
