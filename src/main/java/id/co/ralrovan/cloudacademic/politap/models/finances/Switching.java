/*
 * Serializable record of a switching entry with a string id, jenis and switchingName, plus a
 * default flag. The accessors only store and return values. isIsdefault follows the JavaBeans
 * is-prefix for the boolean field isdefault, which reads false until set.
 */
package id.co.ralrovan.cloudacademic.politap.models.finances;

import java.io.Serializable;

public class Switching implements Serializable{
    private String id;
    private String jenis;
    private String switchingName ;
    private boolean isdefault;



    public String getId(){
        return id;
    }

    public String getJenis(){
        return jenis;
    }

    public String getSwitchingName(){
        return switchingName;
    }

    public boolean isIsdefault() {
        return isdefault;
    }

    public void setIsdefault(boolean isdefault){
        this.isdefault = isdefault;
    }


    public void setId (String id){
        this.id = id;
    }

    public void setJenis(String jenis){
        this.jenis = jenis;
    }

    public void setSwitchingName(String switchingName){
        this.switchingName = switchingName;
    }
}
