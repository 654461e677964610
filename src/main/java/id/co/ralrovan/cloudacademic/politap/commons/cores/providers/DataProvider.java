/*
 * Collects the criteria, sort orders and page that describe a query; RequestQuery.build serializes
 * the whole object with Gson into its request data.
 */
package id.co.ralrovan.cloudacademic.politap.commons.cores.providers;

import java.util.ArrayList;
import java.util.List;

public class DataProvider
{
  private List<Criterion> criterion;
  private List<Sort> sort;
  private Page page;

  public DataProvider()
  {
    criterion = new ArrayList<>();
    sort = new ArrayList<>();
  }

  public List<Criterion> getCriterion()
  {
    return criterion;
  }

  public void setCriterion(List<Criterion> criterion)
  {
    // Appends to the existing list instead of replacing it, so calling this twice accumulates
    // criteria; call clearCriterion first to replace them.
    this.criterion.addAll(criterion);
  }

  public void addCriterion(Criterion criterion)
  {
    this.criterion.add(criterion);
  }

  public void clearCriterion()
  {
    criterion.clear();
  }

  public List<Sort> getSort()
  {
    return sort;
  }

  public void setSort(List<Sort> sort)
  {
    // Unlike setCriterion, this swaps in the given list itself, so addSort and clearSort then act
    // on the caller's list.
    this.sort = sort;
  }

  public void addSort(Sort sort)
  {
    this.sort.add(sort);
  }

  public void clearSort()
  {
    sort.clear();
  }

  public Page getPage()
  {
    return page;
  }

  public void setPage(Page page)
  {
    this.page = page;
  }
}
