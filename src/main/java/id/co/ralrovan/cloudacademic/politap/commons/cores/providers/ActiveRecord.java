/*
 * Pairs a DataProvider with an untyped list of records; both are plain mutable fields that start
 * null and change only through the setters.
 */
package id.co.ralrovan.cloudacademic.politap.commons.cores.providers;

import java.util.List;

public class ActiveRecord
{
  private DataProvider dataProvider;
  private List data;

  public DataProvider getDataProvider()
  {
    return dataProvider;
  }

  public void setDataProvider(DataProvider dataProvider)
  {
    this.dataProvider = dataProvider;
  }

  public List getData()
  {
    return data;
  }

  public void setData(List data)
  {
    this.data = data;
  }
}
