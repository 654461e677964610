/*
 * Describes one registration window: a Period and phase number, the RegistrationPath and
 * StudySystem it applies to, whether payment is needed, whether it is open, and start and end
 * dates held as longs. It is a serializable bean with no logic, so open is a stored flag set by
 * callers and is not worked out from the dates.
 */
package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

public class RegistrationPeriod implements Serializable{
    private Period period;
    /**
     * phase is a plain int with no range check, and a new instance reads 0.
     */
    private int phase;
    private RegistrationPath registrationPath;
    private StudySystem studySystem;
    private String description;
    /**
     * numberOfOption is a primitive int, so an unset count reads 0.
     */
    private int numberOfOption;
    private boolean pay;
    private boolean open;
    private long startDate;
    /**
     * Both dates read 0 until set, and nothing here requires startDate to be at or before endDate.
     */
    private long endDate;

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public RegistrationPath getRegistrationPath() {
        return registrationPath;
    }

    public void setRegistrationPath(RegistrationPath registrationPath) {
        this.registrationPath = registrationPath;
    }

    public StudySystem getStudySystem() {
        return studySystem;
    }

    public void setStudySystem(StudySystem studySystem) {
        this.studySystem = studySystem;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNumberOfOption() {
        return numberOfOption;
    }

    public void setNumberOfOption(int numberOfOption) {
        this.numberOfOption = numberOfOption;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
