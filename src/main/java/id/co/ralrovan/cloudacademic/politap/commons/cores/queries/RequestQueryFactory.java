/*
 * Fluent builder that gathers request settings and produces a configured RequestQuery. Each setter
 * stores one value and returns the same factory for chaining. build then chooses a RequestQuery
 * constructor, stamps the data map with the package name from BaseController's app context and a
 * fromApps flag, encodes the token, and copies the remaining fields across.
 */
package id.co.ralrovan.cloudacademic.politap.commons.cores.queries;

import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Encrypt;
import id.co.ralrovan.cloudacademic.politap.controllers.BaseController;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestQueryFactory<T>
{
  private String server;
  private String path;
  private String token;
  private Map<String, String> data;
  private Map<String, File> file;
  private List<String> param;
  private DataProvider dataProvider;
  private Class model;

  public RequestQueryFactory()
  {

  }

  public RequestQueryFactory(String path)
  {
    this.path = path;
  }

  public RequestQueryFactory(String path, Class model)
  {
    this.path = path;
    this.model = model;
  }

  public RequestQueryFactory(String server, String path)
  {
    this.server = server;
    this.path = path;
  }

  public RequestQueryFactory server(String server)
  {
    this.server = server;
    return this;
  }

  public RequestQueryFactory path(String path)
  {
    this.path = path;
    return this;
  }

  public RequestQueryFactory token(String token)
  {
    this.token = token;
    return this;
  }

  public RequestQueryFactory data(Map<String, String> data)
  {
    this.data = data;
    return this;
  }

  public RequestQueryFactory param(List<String> param)
  {
    this.param = param;
    return this;
  }

  public RequestQueryFactory file(Map<String, File> file)
  {
    this.file = file;
    return this;
  }

  public RequestQueryFactory dataProvider(DataProvider dataProvider)
  {
    this.dataProvider = dataProvider;
    return this;
  }

  public RequestQueryFactory model(Class model)
  {
    this.model = model;
    return this;
  }

  public RequestQuery build()
  {
    RequestQuery requestQuery;
    // A server is used only together with a path; a server set without a path falls through to the
    // no-argument constructor and is dropped.
    if (server != null && path != null)
    {
      requestQuery = new RequestQuery(server, path);
    }
    else if (path != null)
    {
      requestQuery = new RequestQuery(path);
    }
    else
    {
      requestQuery = new RequestQuery();
    }
    // Both branches add packageName and fromApps=1, so a caller's map is modified in place. The
    // map stays in this factory, so repeated build calls share it across the queries they return,
    // including the dataProvider entry that RequestQuery.build adds.
    if (data == null)
    {
      data = new HashMap<>();
      data.put("packageName", BaseController.getAppContext().getPackageName());
      data.put("fromApps", "1");
    }
    else
    {
      data.put("packageName", BaseController.getAppContext().getPackageName());
      data.put("fromApps", "1");
    }
    // The token always goes through Encrypt.encodeToken, even when no token was set.
    requestQuery.setToken(Encrypt.encodeToken(token));
    requestQuery.setData(data);
    requestQuery.setParam(param);
    requestQuery.setFile(file);
    requestQuery.setDataProvider(dataProvider);
    requestQuery.setModel(model);
    return requestQuery;
  }
}
