/*
 * Single shared store for the period menu. setPeriode parses a JSON array of objects with id, year
 * and name into three lists kept index-aligned, so entry i of each list belongs to the same
 * period. It also holds a role plus a Context and an Activity that callers set.
 * PeriodeAkademik.currentPeriod reads the first id from here.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import android.app.Activity;
import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuPeriode implements Serializable {
    private static final long serialVersionUID = 4209785791151665560L;
    private ArrayList<String> arraylistID = new ArrayList<String>();
    private ArrayList<String> arraylistYear = new ArrayList<String>();
    private ArrayList<String> arraylistName = new ArrayList<String>();
    public String role;
    private Context
            context;
    private Activity activity;
    private MenuPeriode(){

    }
    private static MenuPeriode instance = new MenuPeriode();

    public static MenuPeriode getInstance() {
        return instance;
    }

    /**
     * New lists are made only once the text parses as an array, and every exception is caught and
     * ignored. Text that does not parse keeps the old lists, and an object missing a key ends the
     * loop with the earlier entries kept.
     */
    public void setPeriode(String geturi){
        try {
            JSONArray getJsonArray = new JSONArray(geturi);
            arraylistYear = new ArrayList<String>();
            arraylistName = new ArrayList<String>();
            arraylistID = new ArrayList<String>();
            for (int i = 0; i < getJsonArray.length(); i++) {
                JSONObject c = getJsonArray.getJSONObject(i);
                arraylistID.add(c.getString("id"));
                arraylistYear.add(c.getString("year"));
                arraylistName.add(c.getString("name"));
            }
        }catch (Exception e){

        }

    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getArraylistID(){
        return arraylistID;
    }
    public ArrayList<String> getArraylistYear(){
        return arraylistYear;
    }
    public ArrayList<String> getArraylistName(){
        return arraylistName;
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
    public void setActivity(Activity activity){
        this.activity = activity;
    }
    public Activity getActivity(){
        return activity;
    }

}
