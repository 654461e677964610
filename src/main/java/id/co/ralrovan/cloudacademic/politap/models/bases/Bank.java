package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

/**
 * Lookup type whose fields all come from BaseStringBehaviour.
 */
public class Bank extends BaseStringBehaviour implements Serializable {

}
