/*
 * Sends one request to a server endpoint and unpacks the reply. The fields are filled first,
 * usually by RequestQueryFactory. Then a getter such as getMany, getOne or getRawData calls build,
 * which picks a RequestManager call from which of token, data, param and file are set and wraps
 * the returned text in a ResponseManager. Each getter copies the response's ApplicationSystem into
 * system and converts the data for the model class. Every getter calls build again, so two getters
 * mean two RequestManager calls.
 */
package id.co.ralrovan.cloudacademic.politap.commons.cores.queries;

import id.co.ralrovan.cloudacademic.politap.commons.cores.RequestManager;
import id.co.ralrovan.cloudacademic.politap.commons.cores.ResponseManager;
import id.co.ralrovan.cloudacademic.politap.commons.cores.UrlManager;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.ActiveRecord;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.MultipleDataSource;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestQuery<T>
{
  private String server;
  private String path;
  private String token;
  private Map<String, String> data;
  private List<String> param;
  private Map<String, File> file;
  private DataProvider dataProvider;
  /**
   * Starts as a fresh ApplicationSystem and is replaced by the response's one after each getter
   * call.
   */
  private ApplicationSystem system;
  /**
   * Raw class passed unchanged to ResponseManager to convert the response data.
   */
  private Class model;

  public RequestQuery()
  {
    this.system = new ApplicationSystem();
  }

  public RequestQuery(String path)
  {
    this.system = new ApplicationSystem();
    this.path = path;
  }

  public RequestQuery(String server, String path)
  {
    this.system = new ApplicationSystem();
    this.server = server;
    this.path = path;
  }

  public String getServer()
  {
    return server;
  }

  public void setServer(String server)
  {
    this.server = server;
  }

  public String getPath()
  {
    return path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public String getToken()
  {
    return token;
  }

  public void setToken(String token)
  {
    this.token = token;
  }

  public Map<String, String> getData()
  {
    return data;
  }

  public void setData(Map<String, String> data)
  {
    this.data = data;
  }

  public List<String> getParam()
  {
    return param;
  }

  public void setParam(List<String> param)
  {
    this.param = param;
  }

  public Map<String, File> getFile()
  {
    return file;
  }

  public void setFile(Map<String, File> file)
  {
    this.file = file;
  }

  public DataProvider getDataProvider()
  {
    return dataProvider;
  }

  public void setDataProvider(DataProvider dataProvider)
  {
    this.dataProvider = dataProvider;
  }

  public ApplicationSystem getSystem()
  {
    return system;
  }

  public void setSystem(ApplicationSystem system)
  {
    this.system = system;
  }

  public Class getModel()
  {
    return model;
  }

  public void setModel(Class model)
  {
    this.model = model;
  }

  public List<T> getMany()
  {
    ResponseManager responseManager = build();
    setSystem(responseManager.getApplicationSystem());
    // Unchecked cast: the elements are whatever ResponseManager produced for model and are not
    // checked against T.
    return (List<T>) responseManager.getMany(model);
  }

  public T getOne()
  {
    ResponseManager responseManager = build();
    setSystem(responseManager.getApplicationSystem());
    return (T) responseManager.getOne(model);
  }

  public ActiveRecord getActiveRecord()
  {
    ResponseManager responseManager = build();
    setSystem(responseManager.getApplicationSystem());
    return responseManager.getActiveRecord(model);
  }

  public String getRawData()
  {
    ResponseManager responseManager = build();
    setSystem(responseManager.getApplicationSystem());
    return responseManager.getData();
  }

  public void execute()
  {
    ResponseManager responseManager = build();
    setSystem(responseManager.getApplicationSystem());
  }

  public MultipleDataSource getMultipleDataSource()
  {
    ResponseManager responseManager = build();
    setSystem(responseManager.getApplicationSystem());
    try
    {
      Map<String, String> dataSource = new HashMap<>();

      String responseData = responseManager.getData();
      // A null or empty response gives an empty MultipleDataSource, not null.
      if (!Strings.isNullOrEmpty(responseData))
      {
        JSONObject jsonObject = new JSONObject(responseData);
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext())
        {
          String key = iterator.next();
          // Each top-level value is stored as text. Nested objects and arrays keep their JSON,
          // strings keep their raw content, and a JSON null becomes the word null, which
          // MultipleDataSource.getMany(Class, String) treats as absent.
          dataSource.put(key, jsonObject.get(key).toString());
        }
      }
      return new MultipleDataSource(dataSource);
    }
    catch (JSONException e)
    {
      // Malformed JSON is logged under the MULTIPLE_DATA_SOURCE tag and reported to the caller as
      // null.
      Logger.e("MULTIPLE_DATA_SOURCE", e.getMessage());
      return null;
    }
  }

  public String getUrl()
  {
    // With no server set, UrlManager builds the URL from the path alone; otherwise the server is
    // passed along with it.
    if (Strings.isNullOrEmpty(server))
    {
      return UrlManager.build(path);
    }
    else
    {
      return UrlManager.build(path, server);
    }
  }

  public ResponseManager build()
  {
    // The data provider travels as one Gson string under the dataProvider key. If data was null, a
    // new map is created. A caller-supplied map is modified in place, and that entry is rewritten
    // on each build.
    if (dataProvider != null)
    {
      if (data == null) data = new HashMap<>();
      data.put("dataProvider", GsonFormatter.basic().toJson(dataProvider, DataProvider.class));
    }

    String result;

    // Branches are checked in order, so with a token and data, file wins over param and param is
    // then ignored. Example: token, data and param with no file takes the second branch.
    if (!Strings.isNullOrEmpty(token) && data != null && file != null)
    {
      result = RequestManager.build(getUrl(), token, data, file);
    }
    else if (!Strings.isNullOrEmpty(token) && data != null && param != null)
    {
      result = RequestManager.build(getUrl(), token, data, param);
    }
    else if (!Strings.isNullOrEmpty(token) && data != null)
    {
      result = RequestManager.build(getUrl(), token, data);
    }
    else if (!Strings.isNullOrEmpty(token) && param != null)
    {
      result = RequestManager.build(getUrl(), token, param);
    }
    else if (!Strings.isNullOrEmpty(token))
    {
      result = RequestManager.build(getUrl(), token);
    }
    else if (data != null)
    {
      result = RequestManager.build(getUrl(), data);
    }
    else
    {
      // With neither token nor data, no RequestManager call is made and the ResponseManager wraps
      // an empty string.
      result = "";
    }
    return new ResponseManager(result);
  }
}
