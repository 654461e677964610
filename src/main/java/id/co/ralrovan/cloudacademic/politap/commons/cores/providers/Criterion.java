/*
 * Describes one filter condition as three strings: the field to test, an operator code and a
 * value. The two-argument constructor defaults the operator to EQUAL. The list constructor folds
 * several values into the single value string, so IN and NOT_IN conditions still carry just one
 * value.
 */
package id.co.ralrovan.cloudacademic.politap.commons.cores.providers;

import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;

import java.util.List;

public class Criterion
{
  /**
   * Short codes kept in operator; the constructors and the setter accept any string, so nothing
   * here checks that operator is one of these.
   */
  public static final String EQUAL = "EQ";
  public static final String MORE_THAN = "MT";
  public static final String MORE_THAN_EQUAL = "ME";
  public static final String LESS_THAN = "LT";
  public static final String LESS_THAN_EQUAL = "LE";
  public static final String LIKE = "LK";
  public static final String IN = "IN";
  public static final String NOT_IN = "NI";

  private String criteria;
  private String operator;
  private String value;

  public Criterion(String criteria, String value)
  {
    this.criteria = criteria;
    this.value = value;
    this.operator = EQUAL;
  }

  public Criterion(String criteria, String value, String operator)
  {
    this.criteria = criteria;
    this.operator = operator;
    this.value = value;
  }

  public Criterion(String criteria, List<String> values, String operator)
  {
    this.criteria = criteria;
    this.operator = operator;
    // The list is joined by Strings.join with a comma separator; an empty or null list is handed
    // to that helper unchanged.
    this.value = Strings.join(values, ",");
  }

  public String getCriteria()
  {
    return criteria;
  }

  public void setCriteria(String criteria)
  {
    this.criteria = criteria;
  }

  public String getOperator()
  {
    return operator;
  }

  public void setOperator(String operator)
  {
    this.operator = operator;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
