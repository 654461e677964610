/*
 * Builds a string-to-string map through chained add calls; get returns the same backing map, not a
 * copy.
 */
package id.co.ralrovan.cloudacademic.politap.commons.cores;

import java.util.HashMap;
import java.util.Map;

public class DataFactory {

    private Map<String, String> data = new HashMap<>();

    public DataFactory add(String key, String value) {
        data.put(key, value);
        return this;
    }

    public Map<String,String> get(){
        return data;
    }
}
