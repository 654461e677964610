/*
 * Serializable type with no fields, referenced by Payment as its currency.
 */
package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

public class Currency implements Serializable {
}
