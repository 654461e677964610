/*
 * String-keyed lookup type with no fields beyond BaseStringBehaviour.
 */
package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

public class Room extends BaseStringBehaviour implements Serializable {
}
