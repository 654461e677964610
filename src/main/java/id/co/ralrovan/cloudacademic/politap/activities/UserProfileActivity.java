/*
 * Runs the profile form for the signed-in user. onCreate binds the header views, builds the two
 * form sections once, then sets up the pager whose page views take those sections, and finally
 * loads the profile. The loaded user goes into the session and then into the form. Binding sets
 * person, which the option loading later reads to preselect province, city, hobby and interest;
 * choosing a province then reloads the city list. saveProfile checks the required fields, turns
 * the form into a text map plus an optional photo file, posts them, and stores and shows the user
 * that comes back. The option lists, person and bitmapPhoto are state shared across these steps.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.FragmentPagerItemAdapter;
import id.co.ralrovan.cloudacademic.politap.adapters.FragmentPagerItems;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.EditTextUtils;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.profile.KontakFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.profile.OtherFragment;
import id.co.ralrovan.cloudacademic.politap.models.bases.BaseIntegerBehaviour;
import id.co.ralrovan.cloudacademic.politap.models.bases.City;
import id.co.ralrovan.cloudacademic.politap.models.bases.Hobby;
import id.co.ralrovan.cloudacademic.politap.models.bases.Interest;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;
import id.co.ralrovan.cloudacademic.politap.models.publics.User;
import id.co.ralrovan.cloudacademic.politap.repositories.ListRepository;
import id.co.ralrovan.cloudacademic.politap.repositories.UserRepository;
import id.co.ralrovan.cloudacademic.politap.utils.BitmapUtils;
import id.co.ralrovan.cloudacademic.politap.utils.CameraUtils;
import id.co.ralrovan.cloudacademic.politap.utils.ImageFilePathUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Profile of the signed-in lecturer or academic adviser, loaded from "user/profile": a header
 * with photo and name over the profile tab pages (Kontak, Lainnya), whose fields this activity
 * fills and sends back through "user/update-profile" together with a newly picked photo.
 */
public class UserProfileActivity extends AuthController {
    /**
     * Quality passed to BitmapUtils.encode when the picked photo is written to its .jpg file for
     * upload.
     */
    private static final int DEFAULT_QUALITY_IMAGE = 95;
    /**
     * Width handed to BitmapUtils.resize before the photo is encoded.
     */
    private static final int DEFAULT_IMAGE_WIDTH = 1080;
    /**
     * Request code that onActivityResult matches for the gallery pick.
     */
    private static final int SELECT_IMAGE = 1;
    /**
     * Request code that onRequestPermissionsResult matches for the storage permission.
     */
    private static final int PERMISSION_GALLERY = 902;

    /**
     * One format for both the birthday shown in tvBirthDay and the birthDay value sent on save.
     * Locale.US keeps the text from changing with the device locale.
     */
    protected static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    protected Toolbar toolbar;
    protected ImageView imgPhoto;
    protected TextView tvName;
    protected TextView tvNI;
    protected TextView tvChangePhoto;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected ProgressBar progressBar;
    protected Button btSave;

    /**
     * Form sections made once here and placed into the Kontak and Lainnya tab pages when their
     * views are created; the pages bind no data of their own.
     */
    protected View contactSection;
    protected View otherSection;

    protected EditText etEmail;
    protected CheckBox cbShowEmail;
    protected EditText etHandPhone;
    protected CheckBox cbShowHandPhone;
    protected EditText etPhone;
    protected EditText etBirthPlace;
    protected TextView tvBirthDay;
    protected LinearLayout llStudentOptions;
    protected Spinner spProvince;
    protected Spinner spCity;
    protected Spinner spHobby;
    protected Spinner spInterest;
    protected CheckBox cbShowCity;
    protected CheckBox cbShowHobby;
    protected CheckBox cbShowInterest;

    protected FragmentPagerItemAdapter adapter;

    /**
     * The person record of the profile (employee here, student in the student screen).
     */
    protected Person person;

    /**
     * Option lists by position; position 0 of every spinner is "no choice" and has no id here.
     */
    protected List<City> provinces = new ArrayList<>();
    protected List<City> cities = new ArrayList<>();
    protected List<Hobby> hobbies = new ArrayList<>();
    protected List<Interest> interests = new ArrayList<>();

    /**
     * A picked, upright photo that has not been saved yet. While it is set, bindHeader leaves
     * imgPhoto alone and saveProfile uploads it. It is cleared after a successful save.
     */
    private Bitmap bitmapPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        tvName = (TextView) findViewById(R.id.tvName);
        tvNI = (TextView) findViewById(R.id.tvNI);
        tvChangePhoto = (TextView) findViewById(R.id.tvChangePhoto);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btSave = (Button) findViewById(R.id.btSave);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.screen_profile_title);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Must run before setTabPages, because attachSection moves these section views into the
        // page views as soon as the pages are created.
        setSections();
        setTabPages();

        tvChangePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhoto();
            }
        });

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfile();
            }
        });

        trackAnalytic();
        // Loading comes last, so every view it fills already exists.
        loadProfile();
    }

    /**
     * The student screen says true; it adds city, hobby and interest from the option lists.
     */
    protected boolean isStudentProfile() {
        return false;
    }

    protected void trackAnalytic() {
        // The class name is both the event action and the screen name, so the student subclass is
        // reported apart from this screen.
        getAnalyticTracker().send(new HitBuilders.EventBuilder()
                .setAction(this.getClass().getSimpleName())
                .build());
        getAnalyticTracker().setScreenName(this.getClass().getSimpleName());
        getAnalyticTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void setSections() {
        // Inflated with no parent, so each section lives apart from any page and can be moved into
        // whichever page view is current.
        contactSection = wrapInScroll(getLayoutInflater().inflate(R.layout.profile_section_contact, null));
        otherSection = wrapInScroll(getLayoutInflater().inflate(R.layout.profile_section_other, null));

        etEmail = (EditText) contactSection.findViewById(R.id.etEmail);
        cbShowEmail = (CheckBox) contactSection.findViewById(R.id.cbShowEmail);
        etHandPhone = (EditText) contactSection.findViewById(R.id.etHandPhone);
        cbShowHandPhone = (CheckBox) contactSection.findViewById(R.id.cbShowHandPhone);
        etPhone = (EditText) contactSection.findViewById(R.id.etPhone);

        etBirthPlace = (EditText) otherSection.findViewById(R.id.etBirthPlace);
        tvBirthDay = (TextView) otherSection.findViewById(R.id.tvBirthDay);
        llStudentOptions = (LinearLayout) otherSection.findViewById(R.id.llStudentOptions);
        spProvince = (Spinner) otherSection.findViewById(R.id.spProvince);
        spCity = (Spinner) otherSection.findViewById(R.id.spCity);
        spHobby = (Spinner) otherSection.findViewById(R.id.spHobby);
        spInterest = (Spinner) otherSection.findViewById(R.id.spInterest);
        cbShowCity = (CheckBox) otherSection.findViewById(R.id.cbShowCity);
        cbShowHobby = (CheckBox) otherSection.findViewById(R.id.cbShowHobby);
        cbShowInterest = (CheckBox) otherSection.findViewById(R.id.cbShowInterest);

        // Decided once here. On the lecturer screen the student rows are hidden but still
        // inflated, so the spinner and checkbox fields are never null.
        llStudentOptions.setVisibility(isStudentProfile() ? View.VISIBLE : View.GONE);

        tvBirthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseBirthDay();
            }
        });
    }

    private View wrapInScroll(View section) {
        // Gives each section its own scrolling inside its page, at full width and natural height.
        NestedScrollView scrollView = new NestedScrollView(this);
        scrollView.addView(section, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    /**
     * The pages are the profile tab pages KontakFragment and OtherFragment; each section is put
     * into its page whenever the page's view is (re)created.
     */
    private void setTabPages() {
        // The false flag watches only fragments of this manager, not child fragments nested inside
        // them.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Fires every time a page view is built again, for instance after the pager drops
                // a distant page and recreates it. The same section object is then moved into the
                // new view.
                if (f instanceof KontakFragment) {
                    attachSection(v, contactSection);
                } else if (f instanceof OtherFragment) {
                    attachSection(v, otherSection);
                }
            }
        }, false);

        // The order of the add calls sets the tab order. Position 0 is Kontak, which saveProfile
        // jumps to when a required field is empty.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(R.string.screen_profile_tab_contact, KontakFragment.class)
                        .add(R.string.screen_profile_tab_other, OtherFragment.class)
                        .create());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The profile tab pages are plain layouts; the section is added to the page in place of its
     * static text.
     */
    private void attachSection(View pageView, View section) {
        // A page whose root is not a container cannot hold the section, so the page is left as it
        // is.
        if (!(pageView instanceof ViewGroup)) {
            return;
        }
        ViewGroup target = (ViewGroup) pageView;

        // A view can have only one parent. Without detaching it from the old page view first,
        // addView would throw IllegalStateException.
        if (section.getParent() != null) {
            ((ViewGroup) section.getParent()).removeView(section);
        }
        // Hides the page's own content, so only the section is visible.
        for (int i = 0; i < target.getChildCount(); i++) {
            target.getChildAt(i).setVisibility(View.GONE);
        }
        target.addView(section, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads the profile, stores it in the session the way the role screen does, and fills the
     * form; the student screen then loads its option lists.
     */
    protected void loadProfile() {
        // THREAD_POOL_EXECUTOR lets this load run alongside other tasks instead of waiting behind
        // them on AsyncTask's default serial executor.
        new RequestQueryAsyncTask(progressBar) {
            // The token is read when the task is built, so the request uses the session as it
            // stands at that moment.
            UserRepository repository = new UserRepository(getSessionManager().getToken());
            User user;

            @Override
            public void onCreateRequest() {
                user = repository.getProfile();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                // The repository's status after the call is what the task reports as the outcome.
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // A success with no user leaves both the form and the session as they were.
                if (user == null) {
                    return;
                }
                // The session is updated first, then the form. The option lists load only after
                // bindProfile has set person, because they preselect from it.
                storeUser(user);
                bindProfile(user);

                if (isStudentProfile()) {
                    loadOptions();
                }
            }

            @Override
            public void afterCallbackRequest() {
                validateSystemResponse(getSystem());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Keeps exactly one role record in the session: storing an employee clears the student, and
     * storing a student clears the employee. A user with neither leaves both stored records as
     * they were.
     */
    private void storeUser(User user) {
        getSessionManager().setUser(user);
        if (user.getEmployee() != null) {
            getSessionManager().setEmployee(user.getEmployee());
            getSessionManager().setStudent(null);
        } else if (user.getStudent() != null) {
            getSessionManager().setStudent(user.getStudent());
            getSessionManager().setEmployee(null);
        }
    }

    protected void bindHeader(User user) {
        tvName.setText(user.getName());
        tvNI.setText(user.getUsername());

        // The server photo is skipped while a newly picked bitmap is waiting to be saved, so a
        // reload does not hide the pick.
        if (!Strings.isNullOrEmpty(user.getPhoto()) && bitmapPhoto == null) {
            try {
                // Relative photo paths hang off the base URL without its "mobile/api/" ending.
                String baseUrl = getSessionManager().getBaseUrl().substring(0, getSessionManager().getBaseUrl().length() - 11);
                // A missing base URL, or one shorter than 11 characters, throws; the catch below
                // handles it. The updatedAt signature makes Glide's cache treat an updated profile
                // as a new image even when the photo path stays the same.
                Glide.with(this)
                        .load(baseUrl + user.getPhoto())
                        .placeholder(R.drawable.ic_user_unknown)
                        .dontAnimate()
                        .signature(new StringSignature(String.valueOf(user.getUpdatedAt())))
                        .into(imgPhoto);
            } catch (NullPointerException | StringIndexOutOfBoundsException e) {
                // no base url, the placeholder stays
            }
        }
    }

    protected void bindProfile(User user) {
        bindHeader(user);

        // The student subclass reads the student record; the lecturer screen reads the employee
        // record.
        person = isStudentProfile() ? user.getStudent() : user.getEmployee();
        // Without a role record only the account e-mail can be shown. The other fields stay blank
        // and the checkboxes keep their layout state.
        if (person == null) {
            etEmail.setText(user.getEmail());
            return;
        }

        // The person's own e-mail wins. The account e-mail is used only when the person's is null
        // or empty.
        etEmail.setText(!Strings.isNullOrEmpty(person.getEmail()) ? person.getEmail() : user.getEmail());
        cbShowEmail.setChecked(person.isShowEmail());
        etHandPhone.setText(person.getHandPhone());
        cbShowHandPhone.setChecked(person.isShowHandPhone());
        etPhone.setText(person.getPhone());
        etBirthPlace.setText(person.getBirthPlace());
        // A birthday of 0 or less is shown blank. Otherwise the number is formatted as
        // milliseconds into yyyy-MM-dd, the same text chooseBirthDay parses and saveProfile sends.
        tvBirthDay.setText(person.getBirthDay() > 0 ? dateFormatter.format(person.getBirthDay()) : "");
        cbShowCity.setChecked(person.isShowCity());
        cbShowHobby.setChecked(person.isShowHobby());
        cbShowInterest.setChecked(person.isShowInterest());
    }

    /**
     * Provinces, hobbies and interests from "list-option/*"; the cities follow the chosen
     * province.
     */
    protected void loadOptions() {
        new RequestQueryAsyncTask(progressBar) {
            ListRepository repository = new ListRepository(getSessionManager().getToken());
            List<City> provinceList;
            List<Hobby> hobbyList;
            List<Interest> interestList;

            @Override
            public void onCreateRequest() {
                // Hobbies and then interests are fetched only while the status code stays 0. After
                // the first non-zero code the remaining requests are skipped, and that status is
                // the one reported.
                provinceList = repository.getListProvince();
                if (repository.getSystem().getCode() == 0) {
                    hobbyList = repository.getListHobby();
                }
                if (repository.getSystem().getCode() == 0) {
                    interestList = repository.getListInterest();
                }
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // A list that did not load becomes empty, so its spinner still shows just "no
                // choice".
                provinces = provinceList != null ? provinceList : new ArrayList<City>();
                hobbies = hobbyList != null ? hobbyList : new ArrayList<Hobby>();
                interests = interestList != null ? interestList : new ArrayList<Interest>();

                City city = person != null ? person.getCity() : null;
                // The person's province is reached through their city. Without a city or province
                // the province spinner starts on "no choice".
                Integer provinceId = city != null && city.getProvince() != null ? city.getProvince().getId() : null;

                setOptions(spHobby, hobbies, person != null && person.getHobby() != null ? person.getHobby().getId() : null);
                setOptions(spInterest, interests, person != null && person.getInterest() != null ? person.getInterest().getId() : null);
                setOptions(spProvince, provinces, provinceId);

                spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position p maps to provinces.get(p - 1) because position 0 is "no
                        // choice". For example, position 3 loads the cities of the third province
                        // in the list.
                        if (position > 0) {
                            loadCities(String.valueOf(provinces.get(position - 1).getId()));
                        } else {
                            // Choosing "no choice" empties the city list and spinner without a
                            // request.
                            cities = new ArrayList<>();
                            setOptions(spCity, cities, null);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            public void afterCallbackRequest() {
                validateSystemResponse(getSystem());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each call replaces cities and refills the city spinner, so the answer to the last request
     * filled decides what is shown.
     */
    protected void loadCities(final String provinceId) {
        new RequestQueryAsyncTask(progressBar) {
            ListRepository repository = new ListRepository(getSessionManager().getToken());
            List<City> cityList;

            @Override
            public void onCreateRequest() {
                cityList = repository.getListCity(provinceId);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                cities = cityList != null ? cityList : new ArrayList<City>();
                City city = person != null ? person.getCity() : null;
                // The person's saved city is preselected after every province change. After a
                // switch to another province it is selected only if it appears in the new list.
                setOptions(spCity, cities, city != null ? city.getId() : null);
            }

            @Override
            public void afterCallbackRequest() {
                validateSystemResponse(getSystem());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fills a spinner with "no choice" followed by the option names, selecting the option whose
     * id is given.
     */
    private void setOptions(Spinner spinner, List<? extends BaseIntegerBehaviour> options, Integer selectedId) {
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.screen_profile_no_choice));
        // Worked example: options A (id 5) and B (id 7) with selectedId 7 give the names "no
        // choice", A, B and select position 2. A null id, or one not in the list, leaves position
        // 0.
        int selected = 0;
        for (int i = 0; i < options.size(); i++) {
            names.add(options.get(i).getName());
            // If several options share the id, the last one is selected.
            if (selectedId != null && options.get(i).getId() == selectedId) {
                selected = i + 1;
            }
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(selected);
    }

    /**
     * Id of the chosen option, or "" for "no choice".
     */
    private String selectedId(Spinner spinner, List<? extends BaseIntegerBehaviour> options) {
        int position = spinner.getSelectedItemPosition();
        // The bounds check returns "" rather than throwing when the selected position has no entry
        // in the list.
        if (position > 0 && position <= options.size()) {
            return String.valueOf(options.get(position - 1).getId());
        }
        return "";
    }

    private void putIfChosen(Map<String, String> map, String key, String id) {
        if (!Strings.isNullOrEmpty(id)) {
            map.put(key, id);
        }
    }

    private void chooseBirthDay() {
        // The listener below captures this calendar, so the picked date is written into the
        // calendar that opened the picker.
        final Calendar calendar = Calendar.getInstance();
        try {
            if (!Strings.isNullOrEmpty(tvBirthDay.getText().toString())) {
                // The dialog opens on the date already shown, or on today when the field is empty.
                calendar.setTime(dateFormatter.parse(tvBirthDay.getText().toString()));
            }
        } catch (ParseException e) {
            // an unreadable date opens the picker on today
        }

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // monthOfYear is 0-based like Calendar.MONTH, so it is set as it is.
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                tvBirthDay.setText(dateFormatter.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The picked image is read from its file path, so storage access is asked for first (902).
     */
    private void choosePhoto() {
        // If the permission is already granted the gallery opens right away. Otherwise the answer
        // arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
        }
    }

    private void openGallery() {
        // Picks from the device's external images; the choice comes back to onActivityResult under
        // SELECT_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_GALLERY) {
            // An interrupted request gives an empty result array, which this check treats as
            // denied.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                ToastNotification.error(this, getString(R.string.screen_profile_storage_denied), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The bitmap is turned upright from the file's orientation data before it is shown
            // and later uploaded.
            String path = ImageFilePathUtils.getPath(this, data.getData());
            // A URI with no file path is ignored, and any earlier pick stays.
            if (path != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                bitmap = CameraUtils.rotateImageIfRequired(path, bitmap);
                // If the file cannot be decoded, bitmapPhoto keeps its earlier value and imgPhoto
                // is not changed.
                if (bitmap != null) {
                    bitmapPhoto = bitmap;
                    imgPhoto.setImageBitmap(bitmapPhoto);
                }
            }
        }
    }

    /**
     * E-mail and mobile phone are required; an empty one is flagged and the Kontak page shown.
     * Every value is sent as text (a multipart request cannot carry a null one).
     */
    protected void saveProfile() {
        boolean error = false;

        // Both checks always run, each receiving the flag so far, so both fields are checked
        // before the form stops.
        error = EditTextUtils.isEmpty(etEmail, getString(R.string.screen_profile_empty_email), error);
        error = EditTextUtils.isEmpty(etHandPhone, getString(R.string.screen_profile_empty_hand_phone), error);

        if (error) {
            // Page 0 is Kontak, where both required fields are.
            viewPager.setCurrentItem(0);
            return;
        }

        final Map<String, String> profileData = new HashMap<>();
        profileData.put("email", etEmail.getText().toString().trim());
        profileData.put("showEmail", String.valueOf(cbShowEmail.isChecked()));
        profileData.put("handPhone", etHandPhone.getText().toString().trim());
        profileData.put("showHandPhone", String.valueOf(cbShowHandPhone.isChecked()));
        profileData.put("phone", etPhone.getText().toString().trim());
        profileData.put("birthPlace", etBirthPlace.getText().toString().trim());
        // Sent exactly as shown: yyyy-MM-dd, or empty if no birthday was picked.
        profileData.put("birthDay", tvBirthDay.getText().toString());

        if (isStudentProfile()) {
            // An option is sent only once chosen, so lists that did not load clear nothing.
            putIfChosen(profileData, "cityId", selectedId(spCity, cities));
            profileData.put("showCity", String.valueOf(cbShowCity.isChecked()));
            putIfChosen(profileData, "hobbyId", selectedId(spHobby, hobbies));
            profileData.put("showHobby", String.valueOf(cbShowHobby.isChecked()));
            putIfChosen(profileData, "interestId", selectedId(spInterest, interests));
            profileData.put("showInterest", String.valueOf(cbShowInterest.isChecked()));
        }

        // Stays empty when no new photo was picked, so the update then carries only the text
        // fields.
        final Map<String, File> profileFiles = new HashMap<>();
        if (bitmapPhoto != null) {
            try {
                // The picked bitmap is scaled to 1080 wide, written at quality 95 to a new file,
                // and sent under "photo". If writing fails, the save stops with a message and no
                // request is sent.
                File filePhoto = ImageFilePathUtils.createImageFile(".jpg");
                BitmapUtils.encode(this, filePhoto, new BitmapUtils(bitmapPhoto).resize(DEFAULT_IMAGE_WIDTH), DEFAULT_QUALITY_IMAGE);
                profileFiles.put("photo", filePhoto);
            } catch (IOException e) {
                ToastNotification.error(this, getString(R.string.screen_profile_photo_failed), Toast.LENGTH_SHORT);
                return;
            }
        }

        // Stays disabled until afterCallbackRequest, so a second tap cannot send a second update
        // while this one runs.
        btSave.setEnabled(false);

        // Unlike the loads, this task uses execute(), which runs it on AsyncTask's default serial
        // executor.
        new RequestQueryAsyncTask(progressBar) {
            UserRepository repository = new UserRepository(getSessionManager().getToken());
            User user;

            @Override
            public void onCreateRequest() {
                user = repository.updateProfile(profileData, profileFiles);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // MainActivity refreshes the drawer header from the session when it resumes.
                setResult(RESULT_OK);
                if (user != null) {
                    storeUser(user);
                    // Cleared so that bindHeader shows the server photo again, keyed by the new
                    // updatedAt.
                    bitmapPhoto = null;
                    bindHeader(user);
                }
            }

            @Override
            public void afterCallbackRequest() {
                btSave.setEnabled(true);
                validateSystemResponse(getSystem());
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after finishing, so the screen slides out to the right.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    public void onDataPass(String data) {
    }
}
