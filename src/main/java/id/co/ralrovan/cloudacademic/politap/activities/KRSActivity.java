/*
 * Lets the user pick subjects for a KRS and submit them. onCreate parses a Guardianship from the
 * intent and fills the header with its semester, credit limit and credits taken. It starts loading
 * a department list in the background and hosts a TLStudentKRSFragment that shows the subjects.
 * The fragment reports back through the listener callbacks: credit changes are checked against the
 * limit, chosen group ids are collected in studentGroupIds, and the tab position shows or hides
 * the department spinner. The search text and the selected department flow down into the fragment.
 * Saving sends the collected ids to GuardianshipRepository and, on success, closes the screen with
 * result code 604.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.StudentKRSAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLStudentKRSFragment;
import id.co.ralrovan.cloudacademic.politap.models.academics.Guardianship;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.models.publics.Workgroup;
import id.co.ralrovan.cloudacademic.politap.repositories.GuardianshipRepository;
import id.co.ralrovan.cloudacademic.politap.repositories.ListRepository;

import java.util.ArrayList;
import java.util.List;

public class KRSActivity extends AuthController implements StudentKRSAdapter.onSubjectAdapterCommunicationListener,
        TLStudentKRSFragment.onTabLayoutFragmentCommunicationListener {

    @Bind(R.id.flHeader)
    LinearLayout flHeader;
    @Bind(R.id.tvSemester)
    TextView tvSemester;
    @Bind(R.id.tvLimitSKS)
    TextView tvLimitSKS;
    @Bind(R.id.tvSKSTaken)
    TextView tvSKSTaken;
    @Bind(R.id.cvNotice)
    CardView cvNotice;
    @Bind(R.id.cvNoticeSystem)
    CardView cvNoticeSystem;
    @Bind(R.id.spOtherClassSubject)
    Spinner spOtherClassSubject;
    @Bind(R.id.etSearchSubject)
    EditText etSearchSubject;
    @Bind(R.id.btnApproveKRS)
    ImageButton btnApproveKRS;
    @Bind(R.id.llNoticeApprovement)
    LinearLayout llNoticeApprovement;
    @Bind(R.id.llNoticeSystem)
    LinearLayout llNoticeSystem;
    @Bind(R.id.spClassList)
    Spinner spClassList;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.t_include)
    LinearLayout tInclude;
    @Bind(R.id.btn_add)
    Button btn_add;

    /**
     * Parsed from the "guardianship" intent extra and read by initHeaderKRS.
     */
    private Guardianship guardianship;
    /**
     * Running credit total. It starts from the guardianship value, or 0, and changes only through
     * onCreditChange.
     */
    private int creditTaken;
    /**
     * Upper bound that onCreditChange checks every change against.
     */
    private int creditLimit;
    private TLStudentKRSFragment fragment;
    private String mkId;
    /**
     * Ids of the chosen student groups. onAddSubjectChoosen and onRemoveSubjectChoosen keep it
     * free of duplicates, and saveKrs sends the whole list.
     */
    private List<String> studentGroupIds = new ArrayList<>();
    /**
     * Kept in the same order as departmentName, so a spinner position indexes both lists.
     */
    private List<Workgroup> departments = new ArrayList<>();
    /**
     * Backing list for the spinner adapters. It holds a placeholder until the department list
     * arrives.
     */
    private List<String> departmentName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_tab_layout);

        // Must come before any @Bind field below is touched, or those fields are still null.
        ButterKnife.bind(this);
        tInclude.setVisibility(View.GONE);
        btnApproveKRS.setVisibility(View.GONE);

        Gson gson = new Gson();
        String guardiansJSON = getIntent().getStringExtra("guardianship");
        guardianship = gson.fromJson(guardiansJSON, Guardianship.class);

        // Spinner Define for Department List / Class List
        departmentName.add("Belum ada data.");
        // The placeholder is shown while departments is empty. onItemSelected's guard therefore
        // ignores selecting it.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, R.layout.simple_spinner_item, departmentName);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spClassList.setAdapter(spinnerArrayAdapter);

        loadClassList();
        // Needs guardianship, so it has to follow the parsing step above.
        initHeaderKRS();

        flHeader.setVisibility(View.VISIBLE);
        llNoticeApprovement.setVisibility(View.GONE);
        llNoticeSystem.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A new fragment is built on every creation. After a recreation it is replaced by the
        // restored one further down.
        fragment = TLStudentKRSFragment.newInstance(getIntent().getStringExtra("nim"), guardiansJSON);

        etSearchSubject.setVisibility(View.VISIBLE);
        // Each keystroke passes the whole current text to fragment.filterData. A
        // NullPointerException thrown there is ignored, so that text change has no effect.
        etSearchSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    fragment.filterData(s.toString());
                } catch (NullPointerException e) {
                    // Ignore
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        spClassList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes departments directly. For example, with departments [A, B],
                // choosing position 1 sends B's id to the fragment.
                if (departments != null && departments.size() > 0) {
                    fragment.setSelectedDepartmentId(
                            departments.get(position).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();

        // After recreation the fragment manager restores the earlier fragment, so adding again
        // would stack a second copy. The field is then pointed at the restored fragment instead.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.frameLayout, fragment).commit();
        } else {
            fragment = (TLStudentKRSFragment) fragmentManager.findFragmentById(R.id.frameLayout);
        }
        btn_add.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the guardianship's semester, limit and credits taken into the header views. A
     * NullPointerException while reading the taken credits makes creditTaken start at 0.
     */
    public void initHeaderKRS() {
        try {
            creditTaken = guardianship.getSks();
        } catch (NullPointerException e) {
            creditTaken = 0;
        }
        creditLimit = guardianship.getSksLimit();

        tvSemester.setText(String.valueOf(guardianship.getSemester()));
        tvLimitSKS.setText(String.valueOf(creditLimit));
        tvSKSTaken.setText(String.valueOf(creditTaken));
    }

    /**
     * Fetches the departments off the main thread, passing null so the task is given no progress
     * bar. Students who have a stored Student record get the list for their own department id;
     * every other role gets the lecturer list. callbackStatus exposes the repository's system
     * status to RequestQueryAsyncTask. onSuccessRequest rebuilds the spinner from the result.
     */
    private void loadClassList() {
        final ListRepository repository = new ListRepository(sessionManager.getToken());
        new RequestQueryAsyncTask(null, sessionManager.getToken()) {
            @Override
            public void onCreateRequest() {
                if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)
                        && sessionManager.getStudent() != null) {
                    departments = repository.getListDepartmentForStudent(
                            sessionManager.getStudent().getDepartment().getId());
                } else {
                    departments = repository.getListDepartmentForLecturer();
                }
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // Also removes the placeholder, so an empty result leaves the spinner with no
                // entries.
                departmentName.clear();

                for (Workgroup department : departments) {
                    departmentName.add(department.getName());
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        KRSActivity.this, R.layout.simple_spinner_item, departmentName);
                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                spClassList.setAdapter(adapter);

                // The fragment is given the first department's id explicitly, so it matches the
                // spinner's starting position 0.
                if (departments != null && departments.size() > 0) {
                    fragment.setSelectedDepartmentId(
                            departments.get(0).getId());
                }
            }

            @Override
            public void afterCallbackRequest() {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Sends studentGroupIds through addItemKRSList, with null as the second argument, while
     * progressBar is passed to the task. Both outcomes show the server message rendered from HTML.
     * On success the screen finishes; on error it stays open.
     */
    public void saveKrs() {
        final GuardianshipRepository guardianshipRepository = new GuardianshipRepository(sessionManager.getToken());
        new RequestQueryAsyncTask(progressBar, sessionManager.getToken()) {
            @Override
            public void onCreateRequest() {
                guardianshipRepository.addItemKRSList(studentGroupIds, null);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return guardianshipRepository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                ToastNotification.error(KRSActivity.this, Html.fromHtml(getSystem().getMessage()), 0);
                // Set before finish so the caller receives code 604.
                setResult(604);
                finish();
            }

            @Override
            public void onErrorRequest() {
                ToastNotification.error(KRSActivity.this, Html.fromHtml(getSystem().getMessage()), 0);
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Saving proceeds if mkId is set or at least one group id was chosen. Otherwise a short toast
     * is shown and nothing is sent.
     */
    @OnClick(R.id.btn_add)
    public void save() {
        Logger.v("KRSActivity", "SaveKRS->" + studentGroupIds.size());
        if (mkId != null || studentGroupIds.size() > 0) {
            saveKrs();
        } else {
            Toast.makeText(this, "Anda belum memilih mata kuliah.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_back)
    public void back() {
        onBackPressed();
        // Called after onBackPressed so the closing uses the slide-out animations.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up button closes the screen without saving.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_save) {
            Logger.v("KRSActivity", "SaveKRS->" + studentGroupIds.size());
            // This menu path checks only the chosen group ids before saving.
            if (studentGroupIds.size() > 0) {
                saveKrs();
            } else {
                Toast.makeText(this, "Anda belum memilih mata kuliah.", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Accepts a change only if the new total stays at or below the limit. For example, with 18
     * taken and a limit of 24, a credit of 4 gives 22 and returns true. A credit of 8 would give
     * 26, so it shows a toast, leaves creditTaken unchanged and returns false. A negative credit
     * passes whenever the result stays within the limit.
     */
    @Override
    public boolean onCreditChange(int credit) {

        if (creditTaken + credit <= creditLimit) {
            tvSKSTaken.setText(String.valueOf(creditTaken + credit));
            creditTaken += credit;
            return true;
        }

        Toast.makeText(this, "Melewati total SKS maksimum.", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onAddSubjectChoosen(String id) {
        // The contains check keeps an id from being added twice.
        if (!studentGroupIds.contains(id))
            studentGroupIds.add(id);
    }

    @Override
    public void onRemoveSubjectChoosen(String id) {
        // Removing an id that is not in the list changes nothing.
        if (studentGroupIds.contains(id))
            studentGroupIds.remove(id);
    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    public void onSetTabPosition(int position) {
        Logger.v("TABCHANGE", String.valueOf(position));
        // Tab 0 hides the department spinner, and any other tab shows it.
        if (position == 0)
            spClassList.setVisibility(View.GONE);
        else
            spClassList.setVisibility(View.VISIBLE);
    }
}
