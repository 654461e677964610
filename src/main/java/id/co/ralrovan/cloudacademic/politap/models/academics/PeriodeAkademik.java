/*
 * Single shared holder for academic-period state: the current Guardianship, the list of them, a
 * role, a Context and a Data. Setting the list also builds listContent, the period names in the
 * same order.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import android.content.Context;

import id.co.ralrovan.cloudacademic.politap.fragments.dialog.Data;

import java.io.Serializable;
import java.util.List;

public class PeriodeAkademik implements Serializable {
    private static PeriodeAkademik instance = new PeriodeAkademik();
    public Data data;
    public Guardianship guardianship;
    public List<Guardianship> guardianships;
    public String role;
    public Context context;
    protected String[] listContent;
    private void setData(Data data){
        this.data = data;
    }
    private Data getData(){
        return data;
    }

    public void setRole(String role){
        this.role = role;
    }
    public String getRole(){
        return role;
    }

    public void setContext(Context context){
        this.context = context;
    }
    public Context getContext(){
        return context;
    }
    public void setGuardianship(Guardianship guardianship){
        this.guardianship = guardianship;
    }
    public Guardianship getGuardianship(){
        return guardianship;
    }
    /**
     * A null list throws NullPointerException, and so does any element whose getPeriod returns
     * null. listContent[i] is the name for guardianships.get(i), so a list of two gives a two-name
     * array.
     */
    public void setGuardianships(List<Guardianship> guardianships){
        this.guardianships = guardianships;
        listContent = new String[guardianships.size()];
        for(int i = 0; i < guardianships.size(); i++) {
            listContent[i] = guardianships.get(i).getPeriod().getName();
        }
    }

    public List<Guardianship> getGuardianships(){
        return guardianships;
    }

    private PeriodeAkademik(){

    }

    /**
     * Null until setGuardianships has run.
     */
    public String[] getListContent(){
        return listContent;
    }

    public static PeriodeAkademik getInstance() {
        return instance;
    }

    /**
     * Gives MenuPeriode's first id, or null when the id list is empty; for example, ids [a, b]
     * give a.
     */
    public static String currentPeriod(){
        String aa = null;
        for(int j = 0; j < MenuPeriode.getInstance().getArraylistID().size(); j++) {
            aa = MenuPeriode.getInstance().getArraylistID().get(0);
        }
        return aa;
    }
}
