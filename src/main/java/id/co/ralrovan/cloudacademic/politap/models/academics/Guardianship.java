/*
 * Serializable record of one student's standing in one period: the period as an id and as a
 * Period, a study status, an Employee, number fields, hold and state flags, and lists of
 * transcripts and study plans. Accessors only read and write fields, with no checks or copies, so
 * lists passed in are shared with the caller. Serializing succeeds only if every referenced object
 * is serializable too, or null.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.bases.Period;
import id.co.ralrovan.cloudacademic.politap.models.bases.StudyStatus;
import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;

import java.io.Serializable;
import java.util.List;

public class Guardianship implements Serializable {
    /**
     * Kept apart from period, so the id and the Period object can disagree; nothing here ties them
     * together.
     */
    private String periodId;
    private Period period;
    private StudyStatus studyStatus;
    private Employee employee;
    private String studentId;
    private String note;
    /**
     * Double wrappers, unlike the int fields, stay null until set, so unboxing one before a value
     * arrives throws NullPointerException.
     */
    private Double ips;
    private Double currentIpk;
    /**
     * Plain ints default to 0, so an unset count can't be told from a real zero.
     */
    private int semester;
    private int sks;
    private int sksTotal;
    private int sksLimit;
    /**
     * Stored as a raw long; this class fixes no unit or epoch for it.
     */
    private long date;
    /**
     * Each boolean flag defaults to false and is independent; none is derived from another here.
     */
    private boolean approved;
    private boolean financeHold;
    private boolean academicHold;
    private Double gradeSks;
    private Double gradeCurrentSemester;
    private String vocationDescription;
    private Double graduateIpk;
    private int graduateSks;
    private Double graduateGrade;
    private boolean filled;
    private boolean libraryHold;
    private boolean studentHold;
    private boolean submitted;
    private boolean paket;

    /**
     * Both lists are null until their setters run, so callers must check before iterating.
     */
    private List<Transcript> transcripts;
    private List<StudentStudyPlan> studentStudyPlans;

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    /**
     * PeriodeAkademik.setGuardianships calls getName on this, so each Guardianship passed there
     * needs a non-null period.
     */
    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public StudyStatus getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(StudyStatus studyStatus) {
        this.studyStatus = studyStatus;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Double getIps() {
        return ips;
    }

    /**
     * Accepts null, which clears the value.
     */
    public void setIps(Double ips) {
        this.ips = ips;
    }

    public Double getCurrentIpk() {
        return currentIpk;
    }

    public void setCurrentIpk(Double currentIpk) {
        this.currentIpk = currentIpk;
    }

    /**
     * Any int is accepted; there is no range check.
     */
    public int getSemester() {
        return semester;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }

    public int getSks() {
        return sks;
    }

    public void setSks(int sks) {
        this.sks = sks;
    }

    public int getSksTotal() {
        return sksTotal;
    }

    public void setSksTotal(int sksTotal) {
        this.sksTotal = sksTotal;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isFinanceHold() {
        return financeHold;
    }

    public void setFinanceHold(boolean financeHold) {
        this.financeHold = financeHold;
    }

    public boolean isAcademicHold() {
        return academicHold;
    }

    public void setAcademicHold(boolean academicHold) {
        this.academicHold = academicHold;
    }

    public Double getGradeSks() {
        return gradeSks;
    }

    public void setGradeSks(Double gradeSks) {
        this.gradeSks = gradeSks;
    }

    public Double getGradeCurrentSemester() {
        return gradeCurrentSemester;
    }

    public void setGradeCurrentSemester(Double gradeCurrentSemester) {
        this.gradeCurrentSemester = gradeCurrentSemester;
    }

    public String getVocationDescription() {
        return vocationDescription;
    }

    public void setVocationDescription(String vocationDescription) {
        this.vocationDescription = vocationDescription;
    }

    public Double getGraduateIpk() {
        return graduateIpk;
    }

    public void setGraduateIpk(Double graduateIpk) {
        this.graduateIpk = graduateIpk;
    }

    public int getGraduateSks() {
        return graduateSks;
    }

    public void setGraduateSks(int graduateSks) {
        this.graduateSks = graduateSks;
    }

    public Double getGraduateGrade() {
        return graduateGrade;
    }

    public void setGraduateGrade(Double graduateGrade) {
        this.graduateGrade = graduateGrade;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    /**
     * No check ties this limit to sks or sksTotal; any int is accepted.
     */
    public int getSksLimit() {
        return sksLimit;
    }

    public void setSksLimit(int sksLimit) {
        this.sksLimit = sksLimit;
    }

    public boolean isLibraryHold() {
        return libraryHold;
    }

    public void setLibraryHold(boolean libraryHold) {
        this.libraryHold = libraryHold;
    }

    public boolean isStudentHold() {
        return studentHold;
    }

    public void setStudentHold(boolean studentHold) {
        this.studentHold = studentHold;
    }

    /**
     * Returns the stored list itself, so the caller's edits change this Guardianship.
     */
    public List<Transcript> getTranscripts() {
        return transcripts;
    }

    /**
     * Keeps the given reference without copying; later changes to that list show up here.
     */
    public void setTranscripts(List<Transcript> transcripts) {
        this.transcripts = transcripts;
    }

    public List<StudentStudyPlan> getStudentStudyPlans() {
        return studentStudyPlans;
    }

    /**
     * Same sharing as setTranscripts: the list reference is kept as given.
     */
    public void setStudentStudyPlans(List<StudentStudyPlan> studentStudyPlans) {
        this.studentStudyPlans = studentStudyPlans;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public boolean isPaket() {
        return paket;
    }

    public void setPaket(boolean paket) {
        this.paket = paket;
    }
}
