/*
 * Pairs a Switching with a Bank, an admin amount, and a channel id and type, keeping each link
 * both as an id string and as an object. It does not implement Serializable, unlike the Switching
 * and Bank it refers to.
 */
package id.co.ralrovan.cloudacademic.politap.models.finances;

import id.co.ralrovan.cloudacademic.politap.models.bases.Bank;

public class SwitchingBank {
    private String switchingId;
    /**
     * This is a boxed Double, so a missing admin amount is null rather than 0.0.
     */
    private Double adminAmount;
    /**
     * bankId and bank, like switchingId and switching, are set separately, and nothing here keeps
     * each id matching its object.
     */
    private String bankId;
    private Switching switching;
    private String channelId;
    private Bank bank;
    private String channelType;

    public Bank getBank() {
        return bank;
    }

    public Double getAdminAmount() {
        return adminAmount;
    }

    public String getBankId() {
        return bankId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelType(){
        return channelType;
    }

    public String getSwitchingId(){
        return switchingId;
    }

    public Switching getSwitching(){
        return switching;
    }

    public void setAdminAmount(Double adminAmount){
        this.adminAmount = adminAmount;
    }

    public void setBank(Bank bank){
        this.bank = bank;
    }

    public void setBankId(String bankId){
        this.bankId = bankId;
    }

    public void setChannelId(String channelId){
        this.channelId = channelId;
    }

    public void setChannelType(String channelType){
        this.channelType = channelType;
    }

    public void setSwitching(Switching switching){
        this.switching = switching;
    }

    public void setSwitchingId(String switchingId){
        this.switchingId = switchingId;
    }
}
