/*
 * Plain mutable bean of four Strings, two ints and two booleans, with one getter and one setter
 * each and no validation.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

public class KuisionerDosen {
    private String idmk;
    private String namamk;
    private String namadosen;
    /**
     * Int ids default to 0 when never set, which can't be told apart from a real id of 0.
     */
    private int idkelas;
    private String nip;
    private int idangket;
    /**
     * The boolean getters are isIsvalid and isIsisi: the is prefix is added to field names that
     * already begin with is.
     */
    private boolean isvalid;
    private boolean isisi;

    /**
     * Strings stay null until set, and the getters return them as stored.
     */
    public String getIdmk() {
        return idmk;
    }

    public void setIdmk(String idmk) {
        this.idmk = idmk;
    }

    public String getNamamk() {
        return namamk;
    }

    public void setNamamk(String namamk) {
        this.namamk = namamk;
    }

    public String getNamadosen() {
        return namadosen;
    }

    public void setNamadosen(String namadosen) {
        this.namadosen = namadosen;
    }

    public int getIdkelas() {
        return idkelas;
    }

    public void setIdkelas(int idkelas) {
        this.idkelas = idkelas;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public int getIdangket() {
        return idangket;
    }

    public void setIdangket(int idangket) {
        this.idangket = idangket;
    }

    public boolean isIsvalid() {
        return isvalid;
    }

    public void setIsvalid(boolean isvalid) {
        this.isvalid = isvalid;
    }

    public boolean isIsisi() {
        return isisi;
    }

    public void setIsisi(boolean isisi) {
        this.isisi = isisi;
    }
}
