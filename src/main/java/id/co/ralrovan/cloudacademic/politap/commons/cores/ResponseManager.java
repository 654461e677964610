/*
 * Parses a service response envelope: a JSON object with an "applicationSystem" status object and
 * a "data" payload. The constructor splits the two, keeping the status as ApplicationSystem and
 * the payload as raw JSON text. Readers then deserialize that text on demand: getOne reads one
 * object, getMany reads an array, and getActiveRecord reads an object holding "dataProvider" and a
 * "data" array. A null response or unparsable JSON leaves code 5 in the status, and getData
 * reports a missing or JSON-null payload as null.
 */
package id.co.ralrovan.cloudacademic.politap.commons.cores;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.ActiveRecord;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseManager {

    private ApplicationSystem applicationSystem;
    private String data;

    /**
     * If "data" is absent, get throws JSONException, so even a valid status is replaced by a fresh
     * one with code 5 and data stays null.
     */
    public ResponseManager (String response) {
        if (response != null) {
            try {
                Gson gson = GsonFormatter.basic();
                JSONObject jsonObject = new JSONObject(response);

                applicationSystem = gson.fromJson(jsonObject.getString("applicationSystem"), ApplicationSystem.class);
                Logger.v("SYSTEM CODE", String.valueOf(applicationSystem.getCode()));
                // toString keeps the payload as JSON text; a JSON null becomes the text "null",
                // which getData then filters out.
                data = jsonObject.get("data").toString();
                System.out.println("RESPONSE : " + data);
            } catch (JSONException e) {
                Logger.e("RESPONSE", "Error serialize Json", e);
                applicationSystem = new ApplicationSystem();
                applicationSystem.setCode(5);
            }
        } else {
            applicationSystem = new ApplicationSystem();
            applicationSystem.setCode(5);
        }
    }

    public static ResponseManager getInstance(String response) { return new ResponseManager(response); }

    public ApplicationSystem getApplicationSystem() {
        return applicationSystem;
    }

    public void setApplicationSystem(ApplicationSystem applicationSystem) {
        this.applicationSystem = applicationSystem;
    }

    public String getData() {
        if (Strings.isNullOrEmpty(data) || data.equals("null")) return null;
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns null when there is no payload. On JSONException the record is still returned with
     * whatever was set before the failure, and the status becomes code 5; for example, a missing
     * "dataProvider" leaves both provider and data unset.
     */
    public ActiveRecord getActiveRecord(Class<?> classOfT) {
        if (getData() == null) return null;

        ActiveRecord activeRecord = new ActiveRecord();

        try {
            Gson gson = GsonFormatter.basic();
            JSONObject jsonObject = new JSONObject(getData());

            activeRecord.setDataProvider(gson.fromJson(jsonObject.getString("dataProvider"), DataProvider.class));
            String value = jsonObject.get("data").toString();

            List<Object> objects = new ArrayList<>();

            // A null or JSON-null inner "data" yields an empty list rather than null.
            if (!Strings.isNullOrEmpty(value) && !value.equals("null")) {
                JsonArray jsonArray = new JsonParser().parse(value).getAsJsonArray();
                for (JsonElement jsonElement : jsonArray) {
                    objects.add(GsonFormatter.basic().fromJson(jsonElement, classOfT));
                }
            }

            activeRecord.setData(objects);
        } catch (JSONException e) {
            Logger.e("RESPONSE", "Error serialize Json", e);
            applicationSystem = new ApplicationSystem();
            applicationSystem.setCode(5);
        }

        return activeRecord;
    }

    public Object getOne(Class classOfT) {
        if (getData() == null) return null;

        // Deserializes the whole payload as a single classOfT instance.
        return GsonFormatter.basic().fromJson(getData(), classOfT);
    }

    public List<?> getMany(Class<?> classOfT) {
        List<Object> objects = new ArrayList<>();
        // A missing payload gives an empty list, while a payload that is not a JSON array makes
        // getAsJsonArray throw IllegalStateException.
        if (!Strings.isNullOrEmpty(getData())) {
            JsonArray jsonArray = new JsonParser().parse(getData()).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                objects.add(GsonFormatter.basic().fromJson(jsonElement, classOfT));
            }
        }

        return objects;
    }
}
