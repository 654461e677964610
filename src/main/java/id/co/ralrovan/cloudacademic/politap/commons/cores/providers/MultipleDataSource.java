/*
 * Holds a map from response key to raw JSON text and turns entries into model objects on demand
 * with the basic Gson formatter. RequestQuery.getMultipleDataSource fills the map from the
 * top-level keys of one response. Lookups either take an explicit key or derive it from the class
 * name through the Inflector. Every getter returns null when the map is null or lacks the key.
 */
package id.co.ralrovan.cloudacademic.politap.commons.cores.providers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import id.co.ralrovan.cloudacademic.politap.commons.helpers.Inflector;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipleDataSource implements Serializable
{
  private Map<String, String> dataSource;

  public MultipleDataSource(Map<String, String> dataSource)
  {
    this.dataSource = dataSource;
  }

  public Map<String, String> getDataSource()
  {
    return dataSource;
  }

  public void setDataSource(Map<String, String> dataSource)
  {
    this.dataSource = dataSource;
  }

  public List<?> getMany(Class clazz)
  {
    // The key is the pluralized form of clazz.getName(), which includes the package, so this
    // lookup only finds entries stored under that full form.
    String key = Inflector.getInstance().pluralize(clazz.getName());
    if (dataSource != null && dataSource.containsKey(key))
    {
      String data = dataSource.get(key);
      List list = new ArrayList();
      // The stored text has to be a JSON array, since Gson's getAsJsonArray throws
      // IllegalStateException otherwise; each element is converted to clazz one at a time.
      JsonArray jsonArray = (new JsonParser()).parse(data).getAsJsonArray();
      for (JsonElement jsonElement : jsonArray)
      {
        Object model = GsonFormatter.basic().fromJson(jsonElement, clazz);
        list.add(model);
      }
      return list;
    }
    return null;
  }

  public List<?> getMany(Class clazz, String key)
  {
    if (dataSource != null && dataSource.containsKey(key))
    {
      String data = dataSource.get(key);
      // Besides a missing key, an empty value or the literal text null also yields null;
      // RequestQuery stores a JSON null as that text.
      if (!Strings.isNullOrEmpty(data) && !data.equals("null"))
      {
        List list = new ArrayList();
        JsonArray jsonArray = (new JsonParser()).parse(data).getAsJsonArray();
        for (JsonElement jsonElement : jsonArray)
        {
          Object model = GsonFormatter.basic().fromJson(jsonElement, clazz);
          list.add(model);
        }
        return list;
      }
    }
    return null;
  }

  public Object getOne(Class clazz)
  {
    // Uses the singular form of the full class name, and the whole stored text is parsed as a
    // single object rather than an array.
    String key = Inflector.getInstance().singularize(clazz.getName());
    if (dataSource != null && dataSource.containsKey(key))
    {
      String data = dataSource.get(key);
      return GsonFormatter.basic().fromJson(data, clazz);
    }
    return null;
  }

  public Object getOne(Class clazz, String key)
  {
    if (dataSource != null && dataSource.containsKey(key))
    {
      String data = dataSource.get(key);
      return GsonFormatter.basic().fromJson(data, clazz);
    }
    return null;
  }
}
