/*
 * Holds one String value in a single shared instance that only getInstance can hand out.
 */
package id.co.ralrovan.cloudacademic.politap.models;

import java.io.Serializable;

public class GlobalForum implements Serializable {
    private String val;

    private GlobalForum() {
    }

    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static GlobalForum instance = new GlobalForum();

    public static GlobalForum getInstance() {
        return instance;
    }

    public void setVal(String val){
        this.val = val;
    }
}
