/*
 * Holds one virtual account: the virtualAccount string, the student, group and register ids, a
 * status, an amount, creation and expiry dates, and the Switching and Bank it belongs to. Each of
 * those two links is also kept as an id string. It is a serializable bean with accessors only, and
 * no method checks the expiry or the status.
 */
package id.co.ralrovan.cloudacademic.politap.models.finances;

import id.co.ralrovan.cloudacademic.politap.models.bases.Bank;

import java.io.Serializable;

public class VirtualAccount implements Serializable {
    private String switchingId;
    private String bankId;
    private String id;
    private String groupId;
    private String virtualAccount;
    private long dateVa;
    /**
     * Both dates are raw longs that read 0 until set, and nothing requires expiredDate to come
     * after dateVa.
     */
    private long expiredDate;
    /**
     * This is a boxed Double, so an unset amount is null and unboxing it throws
     * NullPointerException.
     */
    private Double vaAmount;
    private String status;
    private String registerId;

    public String getSwitchingId(){
        return switchingId;
    }

    public String getBankId(){
        return bankId;
    }

    public String getId(){
        return id;
    }

    public long getDateVa(){
        return dateVa;
    }

    public String getGroupId(){
        return groupId;
    }

    public Double getVaAmount(){
        return vaAmount;
    }

    public long getExpiredDate(){
        return expiredDate;
    }

    public String getStatus(){
        return status;
    }

    public String getRegisterId(){
        return registerId;
    }

    public String getStudentId(){
        return studentId;
    }

    /**
     * Java allows field declarations between methods, so studentId, switching and bank are
     * ordinary private fields like the ones above.
     */
    private String studentId;

    public String getVirtualAccount(){
        return virtualAccount;
    }

    public Switching getSwitching(){
        return switching;
    }

    public Bank getBank(){
        return bank;
    }

    /**
     * As with switchingId and bankId, these objects and their id strings are set through separate
     * setters and are not kept in step.
     */
    private Switching switching;
    private Bank bank;


    public void setSwitchingId(String switchingId){
        this.switchingId = switchingId;
    }

    public void setBankId(String bankId){
        this.bankId = bankId;
    }


    public void setId(String id){
        this.id  = id;
    }

    public void setDateVa(long dateVa){
        this.dateVa = dateVa;
    }

    public void setExpiredDate(long expiredDate){
        this.expiredDate = expiredDate;
    }

    public void setGroupId(String groupId){
        this.groupId = groupId;

    }

    public void setRegisterId(String registerId){
        this.registerId = registerId;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public void setStudentId(String studentId){
        this.studentId = studentId;
    }

    public void setVaAmount(Double vaAmount){
        this.vaAmount = vaAmount;
    }

    public void setVirtualAccount(String virtualAccount){
        this.virtualAccount = virtualAccount;
    }

    public void setSwitching(Switching switching){
        this.switching = switching;
    }

    public void setBank(Bank bank){
        this.bank = bank;
    }
}
