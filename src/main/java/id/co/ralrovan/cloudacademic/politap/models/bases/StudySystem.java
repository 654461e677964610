/*
 * Integer-keyed lookup type, referenced by RegistrationPeriod for its study system.
 */
package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

public class StudySystem extends BaseIntegerBehaviour implements Serializable {

}
