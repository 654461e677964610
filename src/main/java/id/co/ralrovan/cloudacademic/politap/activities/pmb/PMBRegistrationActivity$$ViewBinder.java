/*
 * Connects each widget field of a PMBRegistrationActivity to the view with the matching id in the
 * given source, and clears those fields again on unbind. ButterKnife.bind on the activity reaches
 * bind here. Every lookup is required, so binding fails at once if the layout lacks any of these
 * ids or holds a view of another type; no field is left silently null. The quoted field names only
 * feed the error messages. unbind undoes bind field by field, so both lists must stay in step when
 * the form changes.
 */
package id.co.ralrovan.cloudacademic.politap.activities.pmb;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

/**
 * The type bound on T lets this binder serve PMBRegistrationActivity and any subclass, and it
 * writes straight into the activity's package-visible fields. A field made private could not be
 * assigned from here.
 */
public class PMBRegistrationActivity$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.pmb.PMBRegistrationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for views, here the activity whose content view is
   * already set. Each view is looked up and then cast in two separate steps, so a wrong id and a
   * wrong widget type give different errors.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for every lookup, and only the cast result is kept on the
    // target. Each lookup is independent, so the order of the pairs has no effect on the outcome.
    view = finder.findRequiredView(source, R.id.tvRegistrantID, "field 'tvRegistrantID'");
    // castView is generic, so the type it casts to is inferred from the field: TextView here,
    // EditText or Spinner below. A mismatch surfaces as an error naming 'tvRegistrantID'.
    target.tvRegistrantID = finder.castView(view, R.id.tvRegistrantID, "field 'tvRegistrantID'");
    view = finder.findRequiredView(source, R.id.tvRegistrationDate, "field 'tvRegistrationDate'");
    target.tvRegistrationDate = finder.castView(view, R.id.tvRegistrationDate, "field 'tvRegistrationDate'");
    view = finder.findRequiredView(source, R.id.etFullName, "field 'etFullName'");
    target.etFullName = finder.castView(view, R.id.etFullName, "field 'etFullName'");
    view = finder.findRequiredView(source, R.id.spFirstChoice, "field 'spFirstChoice'");
    target.spFirstChoice = finder.castView(view, R.id.spFirstChoice, "field 'spFirstChoice'");
    view = finder.findRequiredView(source, R.id.spSecondChoice, "field 'spSecondChoice'");
    target.spSecondChoice = finder.castView(view, R.id.spSecondChoice, "field 'spSecondChoice'");
    view = finder.findRequiredView(source, R.id.etMothersName, "field 'etMothersName'");
    target.etMothersName = finder.castView(view, R.id.etMothersName, "field 'etMothersName'");
    view = finder.findRequiredView(source, R.id.etBirthPlace, "field 'etBirthPlace'");
    target.etBirthPlace = finder.castView(view, R.id.etBirthPlace, "field 'etBirthPlace'");
    view = finder.findRequiredView(source, R.id.tvBirthDate, "field 'tvBirthDate'");
    target.tvBirthDate = finder.castView(view, R.id.tvBirthDate, "field 'tvBirthDate'");
    view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.etRT, "field 'etRT'");
    target.etRT = finder.castView(view, R.id.etRT, "field 'etRT'");
    view = finder.findRequiredView(source, R.id.etRW, "field 'etRW'");
    target.etRW = finder.castView(view, R.id.etRW, "field 'etRW'");
    view = finder.findRequiredView(source, R.id.etDesa, "field 'etDesa'");
    target.etDesa = finder.castView(view, R.id.etDesa, "field 'etDesa'");
    view = finder.findRequiredView(source, R.id.etDusun, "field 'etDusun'");
    target.etDusun = finder.castView(view, R.id.etDusun, "field 'etDusun'");
    view = finder.findRequiredView(source, R.id.spProvince, "field 'spProvince'");
    target.spProvince = finder.castView(view, R.id.spProvince, "field 'spProvince'");
    view = finder.findRequiredView(source, R.id.spCity, "field 'spCity'");
    target.spCity = finder.castView(view, R.id.spCity, "field 'spCity'");
    view = finder.findRequiredView(source, R.id.etPostalCode, "field 'etPostalCode'");
    target.etPostalCode = finder.castView(view, R.id.etPostalCode, "field 'etPostalCode'");
    view = finder.findRequiredView(source, R.id.etMobilePhoneNumber, "field 'etMobilePhoneNumber'");
    target.etMobilePhoneNumber = finder.castView(view, R.id.etMobilePhoneNumber, "field 'etMobilePhoneNumber'");
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.spGender, "field 'spGender'");
    target.spGender = finder.castView(view, R.id.spGender, "field 'spGender'");
    view = finder.findRequiredView(source, R.id.spReligion, "field 'spReligion'");
    target.spReligion = finder.castView(view, R.id.spReligion, "field 'spReligion'");
    // spTransferStudent and the fields from etUniversityOrigin to etSKS are bound unconditionally
    // like the rest, so the layout must contain them even when they are not on screen.
    view = finder.findRequiredView(source, R.id.spTransferStudent, "field 'spTransferStudent'");
    target.spTransferStudent = finder.castView(view, R.id.spTransferStudent, "field 'spTransferStudent'");
    view = finder.findRequiredView(source, R.id.etUniversityOrigin, "field 'etUniversityOrigin'");
    target.etUniversityOrigin = finder.castView(view, R.id.etUniversityOrigin, "field 'etUniversityOrigin'");
    view = finder.findRequiredView(source, R.id.etFaculty, "field 'etFaculty'");
    target.etFaculty = finder.castView(view, R.id.etFaculty, "field 'etFaculty'");
    view = finder.findRequiredView(source, R.id.etJurusan, "field 'etJurusan'");
    target.etJurusan = finder.castView(view, R.id.etJurusan, "field 'etJurusan'");
    view = finder.findRequiredView(source, R.id.etNIM, "field 'etNIM'");
    target.etNIM = finder.castView(view, R.id.etNIM, "field 'etNIM'");
    view = finder.findRequiredView(source, R.id.etIPK, "field 'etIPK'");
    target.etIPK = finder.castView(view, R.id.etIPK, "field 'etIPK'");
    view = finder.findRequiredView(source, R.id.etSKS, "field 'etSKS'");
    target.etSKS = finder.castView(view, R.id.etSKS, "field 'etSKS'");
  }

  /**
   * Nulling every field releases the references the activity holds to its views. After this, any
   * code touching these fields gets a NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvRegistrantID = null;
    target.tvRegistrationDate = null;
    target.etFullName = null;
    target.spFirstChoice = null;
    target.spSecondChoice = null;
    target.etMothersName = null;
    target.etBirthPlace = null;
    target.tvBirthDate = null;
    target.etAddress = null;
    target.etRT = null;
    target.etRW = null;
    target.etDesa = null;
    target.etDusun = null;
    target.spProvince = null;
    target.spCity = null;
    target.etPostalCode = null;
    target.etMobilePhoneNumber = null;
    target.etPhoneNumber = null;
    target.etEmail = null;
    target.spGender = null;
    target.spReligion = null;
    target.spTransferStudent = null;
    target.etUniversityOrigin = null;
    target.etFaculty = null;
    target.etJurusan = null;
    target.etNIM = null;
    target.etIPK = null;
    target.etSKS = null;
  }
}
