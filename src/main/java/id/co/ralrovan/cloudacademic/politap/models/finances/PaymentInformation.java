/*
 * Serializable holder for three strings, information, method_id and method_name. Each is set and
 * read through its own accessor with no checks or defaults, so any of them is null until set.
 */
package id.co.ralrovan.cloudacademic.politap.models.finances;

import java.io.Serializable;

public class PaymentInformation implements Serializable {
    private String information;
    private String method_id;
    private String method_name;

    public void setInformation(String information){
        this.information = information;
    }

    public void setMethod_id(String method_id){
        this.method_id = method_id;
    }

    public void setMethod_name(String method_name){
        this.method_name = method_name;
    }

    public String getInformation(){
        return information;
    }

    public String getMethod_id(){
        return method_id;
    }

    public String getMethod_name(){
        return method_name;
    }
}
