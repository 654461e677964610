package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

/**
 * An academic period (semester); its id and name come from BaseStringBehaviour.
 */
public class Period extends BaseStringBehaviour implements Serializable {
}
