/*
 * Shows the new-student registration form, binds its widgets through ButterKnife, and checks a set
 * of required text fields when the save action in the options menu is chosen. Control flows from
 * the menu item to validateInput. validateInput passes each required EditText with its prompt to
 * EditTextUtils.isEmpty and folds the answers into one flag.
 */
package id.co.ralrovan.cloudacademic.politap.activities.pmb;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.EditTextUtils;

public class PMBRegistrationActivity extends AppCompatActivity {
    @Bind(R.id.tvRegistrantID) TextView tvRegistrantID;
    @Bind(R.id.tvRegistrationDate) TextView tvRegistrationDate;
    @Bind(R.id.etFullName) EditText etFullName;
    @Bind(R.id.spFirstChoice) Spinner spFirstChoice;
    @Bind(R.id.spSecondChoice) Spinner spSecondChoice;
    @Bind(R.id.etMothersName) EditText etMothersName;
    @Bind(R.id.etBirthPlace) EditText etBirthPlace;
    @Bind(R.id.tvBirthDate) TextView tvBirthDate;
    @Bind(R.id.etAddress) EditText etAddress;
    @Bind(R.id.etRT) EditText etRT;
    @Bind(R.id.etRW) EditText etRW;
    @Bind(R.id.etDesa) EditText etDesa;
    @Bind(R.id.etDusun) EditText etDusun;
    @Bind(R.id.spProvince) Spinner spProvince;
    @Bind(R.id.spCity) Spinner spCity;
    @Bind(R.id.etPostalCode) EditText etPostalCode;
    @Bind(R.id.etMobilePhoneNumber) EditText etMobilePhoneNumber;
    @Bind(R.id.etPhoneNumber) EditText etPhoneNumber;
    @Bind(R.id.etEmail) EditText etEmail;
    @Bind(R.id.spGender) Spinner spGender;
    @Bind(R.id.spReligion) Spinner spReligion;
    @Bind(R.id.spTransferStudent) Spinner spTransferStudent;
    @Bind(R.id.etUniversityOrigin) EditText etUniversityOrigin;
    @Bind(R.id.etFaculty) EditText etFaculty;
    @Bind(R.id.etJurusan) EditText etJurusan;
    @Bind(R.id.etNIM) EditText etNIM;
    @Bind(R.id.etIPK) EditText etIPK;
    @Bind(R.id.etSKS) EditText etSKS;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmbregistration);
        // Binding must come after setContentView, because the binder looks up every required id in
        // the activity's view tree and fails if no layout is set yet.
        ButterKnife.bind(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_registration, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the save item is handled here, and returning true marks it as consumed. Every other
        // item goes to the superclass.
        if (id == R.id.action_save_registration) {
            validateInput();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when the folded flag is still false after all seven checks.
     */
    private boolean validateInput() {
        boolean isFieldEmpty = false;
        // The running flag is passed into each call and replaced by its return value, so each
        // check receives the result gathered before it. All seven calls run in form order; none is
        // skipped after an earlier empty field.
        isFieldEmpty = EditTextUtils.isEmpty(etMothersName, "Isikan nama ibu anda!", isFieldEmpty);
        isFieldEmpty = EditTextUtils.isEmpty(etBirthPlace, "Isikan tempat lahir anda!", isFieldEmpty);
        isFieldEmpty = EditTextUtils.isEmpty(etAddress, "Isikan alamat anda!", isFieldEmpty);
        isFieldEmpty = EditTextUtils.isEmpty(etRT, "Isikan RT anda!", isFieldEmpty);
        isFieldEmpty = EditTextUtils.isEmpty(etRW, "Isikan RW anda!", isFieldEmpty);
        isFieldEmpty = EditTextUtils.isEmpty(etMobilePhoneNumber, "Isikan No. HP anda!", isFieldEmpty);
        isFieldEmpty = EditTextUtils.isEmpty(etEmail, "Isikan E-Mail anda!", isFieldEmpty);
        // The log fires only on the passing path, where the value it writes is always false.
        if (!isFieldEmpty) {
            Log.v("IsFieldEmpty", String.valueOf(isFieldEmpty));
        }
        return !isFieldEmpty;
    }
}
