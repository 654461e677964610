/*
 * Records one payment made by a Student, along with the Employee, Deposit and Currency linked to
 * it. It also holds the amounts, a payment code, a reference id and date, and flags for h2h,
 * reconciliation and cancellation. Its PaymentDetail list breaks the payment into lines, and each
 * PaymentDetail can point back to its Payment; the two form a cycle, which Java serialization
 * writes once per object. The class is a serializable bean with no logic, and no total is computed
 * from the details.
 */
package id.co.ralrovan.cloudacademic.politap.models.finances;

import id.co.ralrovan.cloudacademic.politap.models.bases.Currency;
import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.io.Serializable;
import java.util.List;

public class Payment implements Serializable {
    private int id;
    private Deposit deposit;
    private Currency currency;
    private Student student;
    private Employee employee;
    /**
     * Both amounts are boxed Double and may be null; unboxing an unset one into double arithmetic
     * throws NullPointerException.
     */
    private Double amountPay;
    private Double amountMoney;
    private String paymentCode;
    /**
     * date is a raw long and reads 0 until it is set.
     */
    private long date;
    private boolean h2h;
    private String referenceId;
    private boolean reconciliation;
    private boolean canceled;
    /**
     * The setter stores the caller's list itself and the getter returns it, so adding a detail
     * through either one changes this payment.
     */
    private List<PaymentDetail> paymentDetails;
    /**
     * idtagihan is an int, so an unset value reads 0; it is kept apart from id.
     */
    private int idtagihan;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdtagihan(int idtagihan) {
        this.idtagihan = idtagihan;
    }

    public int getIdtagihan() {
        return idtagihan;
    }

    public Deposit getDeposit() {
        return deposit;
    }

    public void setDeposit(Deposit deposit) {
        this.deposit = deposit;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public Double getAmountPay() {
        return amountPay;
    }

    public void setAmountPay(Double amountPay) {
        this.amountPay = amountPay;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isH2h() {
        return h2h;
    }

    public void setH2h(boolean h2h) {
        this.h2h = h2h;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public boolean isReconciliation() {
        return reconciliation;
    }

    public void setReconciliation(boolean reconciliation) {
        this.reconciliation = reconciliation;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public Double getAmountMoney() {
        return amountMoney;
    }

    public void setAmountMoney(Double amountMoney) {
        this.amountMoney = amountMoney;
    }

    public List<PaymentDetail> getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(List<PaymentDetail> paymentDetails) {
        this.paymentDetails = paymentDetails;
    }
}
