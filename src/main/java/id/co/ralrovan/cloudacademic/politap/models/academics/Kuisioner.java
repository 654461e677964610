/*
 * Holds four package-private String fields in one shared instance reached through getInstance;
 * this class defines no accessors for them.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import java.io.Serializable;

public class Kuisioner implements Serializable {
    String idperiode;
    String nomor;
    String nilai;
    String jawaban;
    private Kuisioner(){

    }
    private static Kuisioner instance = new Kuisioner();
    public static Kuisioner getInstance() {
        return instance;
    }


}
