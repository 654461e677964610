/*
 * Fetches schedule data, usually for one id: regular teaching schedules by period or by date,
 * examination schedules from two endpoints, project examinations, the academic calendar, and a
 * combined set of schedules. Ids pass through Strings.nullToEmpty and become the last path
 * segment. Extra filters are sent as request data built with DataFactory. Every method overwrites
 * the inherited requestQuery before reading its result.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.DataFactory;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.MultipleDataSource;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.academics.AcademicCalendar;
import id.co.ralrovan.cloudacademic.politap.models.academics.ExaminationSchedule;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectExamination;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;

import java.util.List;

public class ScheduleRepository extends Repository {
    public ScheduleRepository(final String token) {
        super(token);
    }

    /**
     * periodId is added to the data as given, without the emptyToNull step that
     * KuisionerRepository applies.
     */
    public List<Teaching> getRegularSchedule(final String id, final String periodId) {
        requestQuery = new RequestQueryFactory<>("schedule/newroutine/" + Strings.nullToEmpty(id), Teaching.class)
                .token(token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();

        return requestQuery.getMany();
    }

    public List<Teaching> getRegularScheduleByDate(final String date) {
        // Uses the same endpoint as getRegularSchedule but with an empty id segment. The date is
        // sent under the key "param" instead of "periodId".
        requestQuery = new RequestQueryFactory<>("schedule/newroutine/", Teaching.class)
                .token(token)
                .data(new DataFactory()
                        .add("param", date)
                        .get())
                .build();

        return requestQuery.getMany();
    }

    public List<Teaching> getScheduleExam(final String id) {
        // Maps the response to Teaching, whereas getNewScheduleExam reads
        // "schedule/newexamination/" into ExaminationSchedule.
        requestQuery = new RequestQueryFactory<>("schedule/examination/" + Strings.nullToEmpty(id),
                Teaching.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    public List<ExaminationSchedule> getNewScheduleExam(final String id) {
        requestQuery = new RequestQueryFactory<>("schedule/newexamination/" + Strings.nullToEmpty(id),
                ExaminationSchedule.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    public List<ProjectExamination> getScheduleProject(final String id) {
        requestQuery = new RequestQueryFactory<>("schedule/project/" + Strings.nullToEmpty(id), ProjectExamination.class)
                .token(token)
                .build();

        return requestQuery.getMany();
    }

    public List<AcademicCalendar> getAcademicCalendar(final String id, final String periodId) {
        // For id "A1" and period "P1", the path is "schedule/academic/A1" and "periodId"="P1" is
        // sent as data.
        requestQuery = new RequestQueryFactory<>("schedule/academic/" + Strings.nullToEmpty(id), AcademicCalendar.class)
                .token(token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();

        return requestQuery.getMany();
    }

    public MultipleDataSource getAll() {
        // Built without a model class, so the response is read as several datasets through
        // getMultipleDataSource.
        requestQuery = new RequestQueryFactory<>("schedule/all")
                .token(token)
                .build();

        return requestQuery.getMultipleDataSource();
    }
}
