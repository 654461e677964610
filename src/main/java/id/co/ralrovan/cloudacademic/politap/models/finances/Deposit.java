/*
 * Serializable type with no fields, referenced by both Payment and PaymentDetail.
 */
package id.co.ralrovan.cloudacademic.politap.models.finances;

import java.io.Serializable;

public class Deposit implements Serializable {
}
