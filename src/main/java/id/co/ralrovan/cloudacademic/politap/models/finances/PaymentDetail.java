/*
 * Holds one line of a Payment, linking back to that payment and to a Deposit and a Bill, with an
 * amount, a forfeit and an instalment number. Besides the private bean fields with getters and
 * setters, it keeps package-private fields of mixed primitive and String types. Among those, only
 * penalty, payAmount, discountAmount and discount have setters, so the rest can be assigned
 * directly only by code in the same package.
 */
package id.co.ralrovan.cloudacademic.politap.models.finances;

import java.io.Serializable;

public class PaymentDetail implements Serializable {
    private int id;
    private Payment payment;
    private Deposit deposit;
    private Bill bill;
    /**
     * amount and forfeit are boxed Double and read null when unset, while the primitive double
     * fields below read 0.0. Callers that unbox amount or forfeit must check for null first.
     */
    private Double amount;
    private Double forfeit;
    /**
     * instalmentTo is an int with no range check, and a new detail reads 0.
     */
    private int instalmentTo;
    long date;
    /**
     * These String fields are returned exactly as stored, with no parsing; for example, getIslunas
     * and getIsBatal return a String, not a boolean.
     */
    String cicilanke,islunas,idjenisakun,billTypeId,isBatal,billType,period,namaperiode;
    double denda,potongan;
    /**
     * idtagihan reads 0 when it was never assigned; Payment has a field with the same name.
     */
    int idtagihan;
    double payAmount, penalty,discountAmount,discount;

    public int getIdtagihan() {
        return idtagihan;
    }

    public double getDenda() {
        return denda;
    }

    public double getPotongan() {
        return potongan;
    }

    public String getCicilanke() {
        return cicilanke;
    }

    public String getIslunas() {
        return islunas;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public Deposit getDeposit() {
        return deposit;
    }

    public void setDeposit(Deposit deposit) {
        this.deposit = deposit;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getForfeit() {
        return forfeit;
    }

    public void setForfeit(Double forfeit) {
        this.forfeit = forfeit;
    }

    public int getInstalmentTo() {
        return instalmentTo;
    }

    public void setInstalmentTo(int instalmentTo) {
        this.instalmentTo = instalmentTo;
    }

    public Bill getBill() {
        return bill;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public long getDate() {
        return date;
    }

    public String getBillTypeId() {
        return billTypeId;
    }

    public String getIdjenisakun() {
        return idjenisakun;
    }

    public String getIsBatal() {
        return isBatal;
    }

    public String getBillType() {
        return billType;
    }

    public String getPeriod() {
        return period;
    }



    public String getNamaperiode() {
        return namaperiode;
    }

    public double getPenalty() {
        return penalty;
    }

    public void setPenalty(double penalty) {
        this.penalty = penalty;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }
}
