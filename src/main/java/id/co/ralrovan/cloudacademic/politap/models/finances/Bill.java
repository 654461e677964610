/*
 * Read-only bill record whose money values are doubles and whose state flags are strings; only
 * getters exist, so nothing here can alter a bill.
 */
package id.co.ralrovan.cloudacademic.politap.models.finances;

import id.co.ralrovan.cloudacademic.politap.models.bases.BillType;
import id.co.ralrovan.cloudacademic.politap.models.bases.Period;

import java.io.Serializable;

/**
 * One bill of a student, with its amounts, deadline and paid/cancelled flags ("0"/"1").
 */
public class Bill implements Serializable {
    private String idtagihan;
    private double amount;
    private int billTo;
    private BillType billType;
    private Period period;
    /**
     * status and isbatal are strings, so checks on them need equals rather than ==, and the caller
     * must handle a null value.
     */
    private String status;
    private String isbatal;
    private double penalty;
    private double discount;
    private double discountAmount;
    /**
     * payAmount is stored as given; nothing here works it out from amount, penalty or the discount
     * fields.
     */
    private double payAmount;
    private long deadline;

    public String getIdtagihan() {
        return idtagihan;
    }

    public double getAmount() {
        return amount;
    }

    public int getBillTo() {
        return billTo;
    }

    public BillType getBillType() {
        return billType;
    }

    public Period getPeriod() {
        return period;
    }

    public String getStatus() {
        return status;
    }

    public String getIsbatal() {
        return isbatal;
    }

    public double getPenalty() {
        return penalty;
    }

    public double getDiscount() {
        return discount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public long getDeadline() {
        return deadline;
    }
}
