/*
 * Runs the app's main screen: a navigation drawer, a bottom bar of five section buttons, a toolbar
 * holding a title and a search field, and a FrameLayout whose content fragment is swapped on
 * demand. Each entry point (bottom buttons, drawer menu and submenu callbacks, and the intentTo
 * extra carried by notifications or launcher shortcuts) stores a new fragment in the fragment
 * field and a heading in title, then calls changeFragment, which shows the tab strip only for
 * tab-layout fragments and copies title into the toolbar text. Background work goes through
 * RequestQueryAsyncTask: cekPayMethod fills payH2H and payVA for the dashboard and finance
 * screens, while processLogout and loadUserProfile end by leaving or restarting the activity.
 * onDataPass forwards strings to whichever fragment is current.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.controllers.BaseController;
import id.co.ralrovan.cloudacademic.politap.custom_views.Dialog_view;
import id.co.ralrovan.cloudacademic.politap.fragments.DashboardFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.DrawerFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.ListRoleFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.ScanQRCodeFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.SettingFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.chart.StudentGraphicFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.AnnouncementFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ConsultationEmployeeFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.EventFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.GradeAndPresenceFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.KHSFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.KRSFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.KuisionerFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.RepeatSubjectFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ScheduleAcademicFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.SemesterStatusFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.StudentForParentFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.StudentGroupFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.TranscriptFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.lecture.ClassAcademicFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.lecture.ListStudentThesisGuidanceFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.lecture.StudentConsultationFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.lecture.StudentGuardianshipFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.BaseTabLayoutFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLAcademicCollegiateFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLFinanceFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLLectureConsultationFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLProjectGuidanceFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLScheduleExaminationFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLSchedulePersonalFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLScheduleRoutineFragment;
import id.co.ralrovan.cloudacademic.politap.interfaces.IFragmentActiveListener;
import id.co.ralrovan.cloudacademic.politap.interfaces.INavMenuListener;
import id.co.ralrovan.cloudacademic.politap.interfaces.INavSubMenuListener;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.models.publics.User;
import id.co.ralrovan.cloudacademic.politap.models.views.NavMenu;
import id.co.ralrovan.cloudacademic.politap.models.views.NavSubMenu;
import id.co.ralrovan.cloudacademic.politap.repositories.BillingInfoRepository;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;
import id.co.ralrovan.cloudacademic.politap.repositories.UserRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ScheduleUtils;
import id.co.ralrovan.cloudacademic.politap.utils.SettingUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AuthController implements INavMenuListener, INavSubMenuListener, DashboardFragment.ISearchButtonListener, IFragmentActiveListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the binder class in the same
     * package, which assigns them directly, so they cannot be private.
     */
    @Bind(R.id.drawerLayout) protected DrawerLayout drawer;
    @Bind(R.id.toolbar) protected Toolbar toolbar;
    @Bind(R.id.tabLayout) protected TabLayout tabLayout;
    @Bind(R.id.progressBar) protected ProgressBar progressBar;
    @Bind(R.id.btNavDashboard) ImageButton btNavDashboard;
    @Bind(R.id.btNavNews) ImageButton btNavNews;
    @Bind(R.id.btNavEvent) ImageButton btNavEvent;
    @Bind(R.id.btNavConsultation) ImageButton btNavConsultation;
    @Bind(R.id.btNavForum) ImageButton btNavForum;
    @Bind(R.id.frameLayout) FrameLayout frameLayout;
    @Bind(R.id.toolbarMenuBar) Toolbar toolbarMenubar;
    @Bind(R.id.vMenuBarShadow) View vMenuBarShadow;
    @Bind(R.id.appBarLayout) AppBarLayout appBarLayout;
    @Bind(R.id.btSearch) ImageButton btSearch;
    @Bind(R.id.btPeriod) ImageButton btPeriod;
    @Bind(R.id.etSearchKeyword) EditText etSearchKeyword;
    @Bind(R.id.tvToolbarTitle) TextView tvToolbarTitle;

    /**
     * Set once in onCreate; changeFragment and switchFragment both replace the content of
     * R.id.frameLayout through it.
     */
    private FragmentManager fragmentManager;
    /**
     * Most recently chosen content fragment. Navigation code writes it before calling
     * changeFragment, and onDataPass picks its forwarding target by testing this field's type.
     */
    private Fragment fragment;
    /**
     * Heading that changeFragment copies into tvToolbarTitle, so it must be assigned before
     * changeFragment is called; setBarTitle only updates this field and the change shows on the
     * next changeFragment.
     */
    private String title;
    /**
     * isSearchActive tracks whether the search field is open and is flipped only by
     * setBtSearchClick; lastActiveFragmentIsMenuBar is set true by the bottom bar handlers and
     * false by the drawer handlers.
     */
    private boolean isSearchActive = false, lastActiveFragmentIsMenuBar = true;
    /**
     * Resource id of the bottom bar button pressed last, written by each bottom bar click handler.
     */
    private int lastActiveMenuBar;
    /**
     * Both start false and are replaced only when the cekPayMethod response arrives, so a
     * dashboard or finance fragment built before that response receives false for both.
     */
    protected boolean payVA, payH2H;

    /**
     * Looked up by id in onCreate; onResume calls setNavHeader on it, so it must be found before
     * the first resume.
     */
    public DrawerFragment drawerFragment;
    /**
     * Raw JSON reply of the KHS validation request, written on the worker side in onCreateRequest
     * and parsed in onSuccessRequest.
     */
    private String res_alidasi_khs;
    /**
     * Private preference file read by getDefaultNimForParent for the chosen student's number.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Created by cekPayMethod on the calling thread before its request starts, so the background
     * step always finds it set.
     */
    protected BillingInfoRepository billingInfoRepository;

    /**
     * Builds the screen in a fixed order: inflate and bind views, hide bottom bar parts by role,
     * wire the drawer toggle and listeners, start the payment-method request, register shortcuts,
     * ask for location permission, attach search listeners, and finally route any notification or
     * shortcut launch to its screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding needs the views inflated by setContentView and must precede every use of the
        // bound fields below.
        ButterKnife.bind(this);

        // Parent users lose the whole bottom bar and its shadow, and PAKAD users lose only the
        // forum button. If the role id is null, equalsIgnoreCase throws, the catch ignores it, and
        // every bar item stays visible.
        try {
            if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_PARENT)) {
                toolbarMenubar.setVisibility(View.GONE);
                vMenuBarShadow.setVisibility(View.GONE);
            } else if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_PAKAD)) {
                findViewById(R.id.btNavForum).setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
        }

        // Holds the student number selected for parent accounts, read later through
        // getDefaultNimForParent.
        sharedPreferences = getSharedPreferences("student_for_parent_preference", MODE_PRIVATE);

        fragmentManager = getSupportFragmentManager();

        // The toolbar must be the support action bar before the toggle is built, and syncState
        // then draws the drawer icon to match the current open or closed state.
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The drawer content fragment is declared in the layout, so it is found by id rather than
        // created here.
        drawerFragment = (DrawerFragment)
                fragmentManager.findFragmentById(R.id.fragment_navigation_drawer);

        // Keeps the keyboard closed when the screen opens, even though the search field exists in
        // the toolbar.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Status bar colours exist only from API 21, so older devices store 0; every later use
        // sits behind the same version check, so that 0 is never applied.
        final int defaultStatusBarColor = Build.VERSION.SDK_INT >= 21 ? getWindow().getStatusBarColor() : 0;

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // A slide offset of exactly 0 means the drawer is fully closed, so the saved
                // colour is restored; any partial or full slide switches to the transparent colour
                // so the drawer can show under the status bar.
                if (slideOffset == 0.0f) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        getWindow().setStatusBarColor(defaultStatusBarColor);
                    }
                } else  {
                    if (Build.VERSION.SDK_INT >= 21) {
                        getWindow().setStatusBarColor(
                                ContextCompat.getColor(MainActivity.this, R.color.statusBarTransparent)
                        );
                    }
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(
                            ContextCompat.getColor(MainActivity.this, R.color.statusBarTransparent)
                    );
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(defaultStatusBarColor);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Default heading used if the first changeFragment comes before any navigation sets its
        // own title.
        title = getString(R.string.main_title);

        // Asynchronous, so payH2H and payVA are still false while the rest of onCreate runs,
        // including the notification routing below.
        cekPayMethod();

        createShortcut();

        // The boolean result is not used here; the grant, if any, comes back later through
        // onRequestPermissionsResult with code 905.
        checkLocationPermission();

        etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keywords need at least 3 characters: "ab" only shows a toast and returns false,
                // leaving the action unhandled, while "abc" opens SearchActivity with it in the
                // "keyword" extra. Clicking btSearch afterwards toggles the open search field
                // closed and clears the text.
                if (etSearchKeyword.getText().toString().length() >= 3) {
                    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                    intent.putExtra("keyword", etSearchKeyword.getText().toString());
                    startActivity(intent);
                    btSearch.performClick();
                    btPeriod.performClick();
                    return true;
                }
                Toast.makeText(getApplicationContext(), "Masukkan minimal 3 karakter!", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        // Shows the keyboard when the search field gains focus and hides it when focus leaves,
        // because the window-level setting above keeps it hidden otherwise.
        etSearchKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(etSearchKeyword, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(etSearchKeyword.getWindowToken(), 0);
                }
            }
        });

        // Notifications and launcher shortcuts both start this activity with startFromNotification
        // and an intentTo name. The name is mapped to a number, and the number chooses the screen.
        // Unknown names map to -1, which matches no case and keeps the default content; "payment"
        // and "bill" are routed in cekPayMethod instead, once the payment flags are known.
        if (getIntent().getBooleanExtra("startFromNotification", false)) {
            int opsi;
            switch (getIntent().getStringExtra("intentTo")) {
                case "absensi":
                    opsi = 0;
                    break;
                case "news":
                    opsi = 1;
                    break;
                case "event":
                    opsi = 2;
                    break;
                case "forum":
                    opsi = 3;
                    break;
                case "forumComment":
                    opsi = 4;
                    break;
                case "consultation":
                    opsi = 5;
                    break;
                case "consultationComment":
                    opsi = 6;
                    break;
                case "final_project":
                    opsi = 7;
                    break;
                case "krs":
                    opsi = 8;
                    break;
                case "khs":
                    opsi = 9;
                    break;
                case "validasikrs":
                    opsi = 10;
                    break;
                case "schedule_exam":
                    opsi = 11;
                    break;
                case "schedule_regular":
                    opsi = 12;
                    break;
                case "kelasganti":
                    opsi = 13;
                    break;
                default:
                    opsi = -1;
            }
            // Cases that call a bottom bar handler rely on it to set fragment, title and the
            // button highlight; the others set fragment and title directly and then call
            // changeFragment.
            switch (opsi) {
                case 0:
                    fragment = ScanQRCodeFragment.newInstance(MainActivity.this);
                    title = "Pindai Kode QR";
                    changeFragment(fragment);
                    break;
                case 1:
                    setBtNavNewsClick();
                    break;
                case 2:
                    setBtNavEventClick();
                    break;
                // The forum case shows StudentGroupFragment and then calls setBtNavForumClick,
                // which swaps in a fresh StudentGroupFragment and highlights the forum button.
                case 3:
                    fragment = new StudentGroupFragment();
                    title = getString(R.string.nav_forum);
                    changeFragment(fragment);
                    setBtNavForumClick();
                    break;
                case 4:
                    setBtNavForumClick();
                    break;
                case 5:
                case 6:
                    setBtNavConsultationClick();
                    break;
                case 7:
                    fragment = TLProjectGuidanceFragment.newInstance(null);
                    title = getString(R.string.nav_academic_project_guidance_student);
                    changeFragment(fragment);
                    break;
                case 8:
                    fragment = new KRSFragment();
                    title = getString(R.string.nav_academic_student_study_plan);
                    changeFragment(fragment);
                    break;
                case 9:
                    fragment = new KHSFragment();
                    title = getString(R.string.nav_khs);
                    changeFragment(fragment);
                    break;
                // Unlike case 8, the KRS fragment here is created with the signed-in user's
                // username.
                case 10:
                    fragment = KRSFragment.newInstance(sessionManager.getUser().getUsername());
                    title = getString(R.string.nav_academic_student_study_plan);
                    changeFragment(fragment);
                    break;
                case 11:
                    fragment = TLScheduleExaminationFragment.newInstance(
                            getDefaultNimForParent()
                    );
                    title = getString(R.string.nav_schedule_examination_title);
                    changeFragment(fragment);
                    break;
                case 12:
                    // The regular schedule shortcut opens a different screen for lecturers, though
                    // both branches use the same heading.
                    if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_LECTURE)) {
                        fragment = TLAcademicCollegiateFragment.newInstance(
                                getDefaultNimForParent()
                        );
                    } else {
                        fragment = TLScheduleRoutineFragment.newInstance(getDefaultNimForParent());
                    }
                    title = getString(R.string.nav_schedule_routine_title);
                    changeFragment(fragment);
                    break;
                case 13:
                    fragment = TLScheduleRoutineFragment.newInstance(getDefaultNimForParent());
                    title = getString(R.string.nav_schedule_routine_title);
                    changeFragment(fragment);
                    break;
            }
        }
        // Runs after any routing above, so the dashboard button is at full opacity even when a
        // notification opened another section.
        btNavDashboard.setAlpha(1f);
    }

    /**
     * On API 25 and later, builds four launcher shortcuts whose ids double as intentTo values, so
     * choosing one goes through the same routing in onCreate. Shortcuts are set only when none are
     * registered yet: students get all four, lecturers get schedule and forum, and other roles get
     * none. A null role id makes equalsIgnoreCase throw, and the catch destroys the session.
     */
    public void createShortcut() {

        if (android.os.Build.VERSION.SDK_INT >= 25) {

            ShortcutManager mgr;
            mgr = getSystemService(ShortcutManager.class);
            ShortcutInfo krs, absensi, forum, jadwalkul;

            krs = dynamicShortcuts(
                    "krs",
                    "KRS",
                    "KRS",
                    R.drawable.ic_graduate);

            absensi = dynamicShortcuts(
                    "absensi",
                    "Absensi",
                    "Absensi Kode QR",
                    R.drawable.ic_qrcode);

            jadwalkul = dynamicShortcuts(
                    "schedule_regular",
                    "Jadwal",
                    "Jadwal Perkuliahan",
                    R.drawable.ic_action_calendar_month);

            forum = dynamicShortcuts(
                    "forum",
                    "Forum",
                    "Forum",
                    R.drawable.ic_forum_24dp);

            if (mgr.getDynamicShortcuts().size() == 0) {
                try {
                    if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
                        mgr.setDynamicShortcuts(
                                Arrays.asList(krs,absensi,jadwalkul,forum));
                    }else if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_LECTURE)) {
                        mgr.setDynamicShortcuts(
                                Arrays.asList(jadwalkul,forum));
                    }
                }catch (NullPointerException e){
                    sessionManager.destroy();
                }
            }
        }
    }

    /**
     * Each shortcut relaunches MainActivity with ACTION_MAIN plus startFromNotification true and
     * intentTo set to the shortcut id. Below API 25 it returns null; createShortcut calls it only
     * under its own API 25 check.
     */
    public ShortcutInfo dynamicShortcuts (String id,String shortLabel,String longLabel,int icon) {
        if (android.os.Build.VERSION.SDK_INT >= 25) {
            return new ShortcutInfo.Builder(
                    this, id)
                    .setShortLabel(shortLabel)
                    .setLongLabel(longLabel)
                    .setIcon(
                            Icon.createWithResource(this, icon))
                    .setIntent(
                            new Intent(this, MainActivity.class)
                                    .putExtra("startFromNotification", true)
                                    .putExtra("intentTo", id)
                                    .setAction(Intent.ACTION_MAIN))
                    .build();
        }else {
            return null;
        }
    }

    /**
     * Returns true only if fine location is already granted. Otherwise it requests the permission
     * with code 905 whether or not a rationale is due, and returns false at once because the
     * answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {

        String permission = Manifest.permission.ACCESS_FINE_LOCATION;

        int requestCode = 905;

        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            //Jika permission tidak diberikan
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, new String[]{ permission }, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{ permission }, requestCode);
            }
            return false; //Permission belum diberikan
        } else {
            return true; //Permission diberikan
        }
    }

    /**
     * Code 905, the location request, has no follow-up. Code 901 expects two grant results and
     * loads all schedules only when both are granted, otherwise it shows an error toast. In both
     * outcomes it then reloads the profile, which restarts this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 905:
                if (grantResults.length == 1) {
                    // location permission result is not acted upon
                }
                break;
            case 901:
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    new ScheduleUtils(this).loadAllSchedule(getSessionManager(), false);
                } else {
                    ToastNotification.error(this, "Ijin akses kalender tidak diberikan", Toast.LENGTH_SHORT);
                }
                loadUserProfile();
                break;
        }
    }

    /**
     * Refreshes the drawer header every time the activity returns to the foreground, so changes
     * made on other screens, such as the profile screen, appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("lewat sini", "onResume: ");
        drawerFragment.setNavHeader();
    }

    /**
     * Back closes an open drawer first; only with the drawer closed does it ask whether to quit.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            handleActionQuit();
        }
    }

    /**
     * Asks for logout confirmation. The dialog cannot be dismissed by tapping outside or pressing
     * back, so the user must pick YA, which runs processLogout, or TIDAK.
     */
    @Override
    protected void handleActionBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setMessage("Apakah anda ingin logout?");

        builder.setPositiveButton("YA", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                processLogout();
            }
        });

        builder.setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The positive choice calls System.exit, which ends the whole process instead of only
     * finishing this activity.
     */
    protected void handleActionQuit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setMessage("Apakah anda ingin keluar aplikasi?");

        builder.setPositiveButton("YA", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                System.exit(1);
            }
        });

        builder.setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * No item is handled here; every selection is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every bottom bar handler follows the same steps: record the button, build the fragment and
     * title, mark the bottom bar as the source, dim all five buttons, brighten its own button,
     * then call changeFragment. Only the dashboard handler also shows btSearch again and passes
     * the current payH2H and payVA flags, which are still false if the payment-method response has
     * not arrived.
     */
    @OnClick(R.id.btNavDashboard)
    public void setBtNavDashboardClick () {
        lastActiveMenuBar = R.id.btNavDashboard;
        btSearch.setVisibility(View.VISIBLE);
        fragment = DashboardFragment.newInstance(this, payH2H, payVA);
        title = getString(R.string.nav_dashboard);
        lastActiveFragmentIsMenuBar = true;
        resetIcon();
        btNavDashboard.setAlpha(1f);
        changeFragment(fragment);
    }

    @OnClick(R.id.btNavNews)
    public void setBtNavNewsClick () {
        lastActiveMenuBar = R.id.btNavNews;
        fragment = new AnnouncementFragment();
        title = getString(R.string.nav_announcement);
        lastActiveFragmentIsMenuBar = true;
        resetIcon();
        btNavNews.setAlpha(1f);
        changeFragment(fragment);
    }

    @OnClick(R.id.btNavEvent)
    public void setBtNavEventClick () {
        lastActiveMenuBar = R.id.btNavEvent;
        lastActiveFragmentIsMenuBar = true;
        resetIcon();
        fragment = new EventFragment();
        title = getString(R.string.title_fragment_event);

        btNavEvent.setAlpha(1f);
        changeFragment(fragment);
    }

    /**
     * Students, lecturers and PAKAD users each get their own consultation screen. For any other
     * role fragment and title keep their previous values, so changeFragment shows the previous
     * fragment again.
     */
    @OnClick(R.id.btNavConsultation)
    public void setBtNavConsultationClick () {
        lastActiveMenuBar = R.id.btNavConsultation;
        if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
            fragment = new ConsultationEmployeeFragment();
            title = getString(R.string.nav_consultation);

        } else if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_LECTURE)) {
            fragment = new TLLectureConsultationFragment();
            title = getString(R.string.nav_consultation);

        } else if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_PAKAD)) {
            fragment = StudentConsultationFragment.newInstance("student/pakad", "");
            title = getString(R.string.nav_consultation);
        }
        lastActiveFragmentIsMenuBar = true;
        resetIcon();
        btNavConsultation.setAlpha(1f);
        changeFragment(fragment);
    }

    @OnClick(R.id.btNavForum)
    public void setBtNavForumClick () {
        lastActiveMenuBar = R.id.btNavForum;
        fragment = new StudentGroupFragment();
        title = getString(R.string.nav_forum);
        lastActiveFragmentIsMenuBar = true;
        resetIcon();
        btNavForum.setAlpha(1f);
        changeFragment(fragment);
    }

    /**
     * Toggles between two states: opening swaps the icon to a close icon, hides the title and
     * focuses the field, which raises the keyboard through the focus listener; closing restores
     * the search icon, hides the field, clears its text and shows the title again.
     */
    @OnClick(R.id.btSearch)
    public void setBtSearchClick() {
        if (!isSearchActive) {
            btSearch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close_white));
            tvToolbarTitle.setVisibility(View.GONE);
            etSearchKeyword.setVisibility(View.VISIBLE);
            etSearchKeyword.requestFocus();
            isSearchActive = true;
        } else {
            btSearch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_white));
            etSearchKeyword.setVisibility(View.GONE);
            etSearchKeyword.setText("");
            tvToolbarTitle.setVisibility(View.VISIBLE);
            isSearchActive = false;
        }
    }

    @OnClick(R.id.btPeriod)
    public void setBtPeriodClick() {
    }

    /**
     * Dims all five bottom bar buttons to 25% opacity; callers then set the chosen button back to
     * full opacity.
     */
    public void resetIcon () {
        btNavDashboard.setAlpha(0.25f);
        btNavNews.setAlpha(0.25f);
        btNavEvent.setAlpha(0.25f);
        btNavConsultation.setAlpha(0.25f);
        btNavForum.setAlpha(0.25f);
    }

    /**
     * A null fragment changes nothing. The tab strip is shown only for BaseTabLayoutFragment
     * subclasses and hidden for every other fragment, and an IllegalStateException while doing so
     * is ignored so the swap still happens. The heading goes into tvToolbarTitle rather than the
     * action bar title, and only once onCreate has set the support action bar.
     */
    public void changeFragment(Fragment fragment) {
        if (fragment != null) {
            try {
                if (fragment instanceof BaseTabLayoutFragment) {
                    tabLayout.setVisibility(View.VISIBLE);
                    Logger.v("TabLayout", "SetVisible");
                } else {
                    tabLayout.setVisibility(View.GONE);
                    Logger.v("TabLayout", "SetGone");
                }
            } catch (IllegalStateException e) {
                /* no-op */
            }

            // The commit may come after the state has been saved, when an async callback arrives
            // while the activity is stopped, so state loss is allowed here.
            fragmentManager.beginTransaction()
                    .replace(R.id.frameLayout, fragment)
                    .commitAllowingStateLoss();
            // Reads the title field, not the fragment argument, so callers must set title before
            // calling.
            if (getSupportActionBar() != null) {
                tvToolbarTitle.setText(title);
            }
        }
    }

    /**
     * Asks the server whether the KHS may be viewed. A status of "khs0" or "khs1" shows the
     * "pesan" message in a dialog; any other status closes the drawer and opens KHSFragment. A
     * reply that is missing or not valid JSON is ignored, and the screen stays as it was.
     */
    protected void validation_khs() {
        new RequestQueryAsyncTask(progressBar) {
            StudyRepository studyRepository;

            @Override
            public void onCreateRequest() {
                studyRepository = new StudyRepository(sessionManager.getToken());
                res_alidasi_khs = studyRepository.validation_khs("",null);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return studyRepository.getSystem();
            }

            @Override
            public void onSuccessRequest() {

                try {
                    JSONObject jsonObject = new JSONObject(res_alidasi_khs);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("pesan");
                    if (status.equals("khs0")) {
                        Dialog_view.showDialogMessage(MainActivity.this, message);
                    } else if (status.equals("khs1")) {
                        Dialog_view.showDialogMessage(MainActivity.this, message);
                    } else {
                        fragment = new KHSFragment();
                        title = getString(R.string.nav_khs);
                        drawer.closeDrawer(GravityCompat.START);
                        changeFragment(fragment);
                    }
                } catch (Exception e) {
                }
            }
        }.execute();
    }

    /**
     * Logs out on the server first. Only after a successful reply does it clear calendar events,
     * when either calendar permission is held, and then clear local state through doLogout.
     */
    protected void processLogout() {
        new RequestQueryAsyncTask(progressBar) {
            UserRepository repository;

            @Override
            public void onCreateRequest() {
                repository = new UserRepository(sessionManager.getToken());
                repository.logout();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    new ScheduleUtils(getApplicationContext()).deleteAllCalendarEvent();
                }
                doLogout();
            }
        }.execute();
    }

    private void doLogout() {
        // Preferences and the session are cleared before ChooseUniversityActivity starts, so the login
        // screen sees no leftover session.
        SettingUtils.resetPreference(MainActivity.this);
        sessionManager.destroy();
        startActivity(new Intent(this, ChooseUniversityActivity.class));
        finish();
    }

    /**
     * Maps the drawer menu id to a number, then the number to a fragment and title, closes the
     * drawer and calls changeFragment. The two profile entries open an activity with request code
     * 605 instead, and logout opens the confirmation dialog. These entries and unknown ids leave
     * fragment unchanged, so changeFragment puts the previous fragment in place again.
     */
    @Override
    public void onNavMenuClick(NavMenu menu) {
        lastActiveFragmentIsMenuBar = false;
        resetIcon();
        int x = -1;
        switch (menu.getId()) {
            case "ID_DASHBOARD":
                x = 0;
                break;
            case "ID_ANNOUNCEMENT":
                x = 1;
                break;
            case "ID_CONSULTATION":
                x = 2;
                break;
            case "ID_PROFILE_LECTURE":
                x = 3;
                break;
            case "ID_PROFILE_STUDENT":
                x = 4;
                break;
            case "ID_CHOOSE_STUDENT":
                x = 5;
                break;
            case "ID_ACADEMIC_PAKAD":
                x = 6;
                break;
            case "ID_FINANCE":
                x = 7;
                break;
            case "ID_CHANGE_ROLE":
                x = 8;
                break;
            case "ID_SETTINGS":
                x = 9;
                break;
            case "ID_SCANQRCODE":
                x = 10;
                break;
            case "ID_LOG_OUT":
                x = 11;
                break;
        }
        switch (x) {
            case 0:
                fragment = DashboardFragment.newInstance(this, payH2H, payVA);
                title = getString(R.string.nav_dashboard);
                break;
            case 1:
                fragment = new AnnouncementFragment();
                title = getString(R.string.nav_announcement);
                break;
            case 2:
                // Same role split as the bottom consultation button; roles other than the three
                // listed leave fragment and title as they were.
                if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
                    fragment = new ConsultationEmployeeFragment();
                    title = getString(R.string.nav_consultation);
                } else if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_LECTURE)) {
                    fragment = new TLLectureConsultationFragment();
                    title = getString(R.string.nav_consultation);
                } else if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_PAKAD)) {
                    fragment = StudentConsultationFragment.newInstance("student/pakad", "");
                    title = getString(R.string.nav_consultation);
                }
                break;
            case 3:
                startActivityForResult(new Intent(MainActivity.this, UserProfileActivity.class), 605);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                break;
            case 4:
                startActivityForResult(new Intent(MainActivity.this, UserProfileMahasiswaActivity.class), 605);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                break;
            case 5:
                fragment = new StudentForParentFragment();
                title = getString(R.string.main_title);
                break;
            case 6:
                fragment = StudentGuardianshipFragment.newInstance("guardianship/student-pakad");
                title = getString(R.string.nav_academic_guardianship);
                break;
            case 7:
                // The finance screen takes the parent-selected student number, which is null when
                // none is stored, plus the payment flags as they stand now.
                fragment = TLFinanceFragment.newInstance(getDefaultNimForParent(), payVA, payH2H);
                title = getString(R.string.nav_finances);
                break;
            case 8:
                fragment = new ListRoleFragment();
                title = getString(R.string.nav_roles);
                break;
            case 9:
                fragment = SettingFragment.newInstance(this);
                title = getString(R.string.nav_setting);
                break;
            case 10:
                fragment = ScanQRCodeFragment.newInstance(MainActivity.this);
                title = "Pindai Kode QR";
                break;
            case 11:
                handleActionBack();
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
        changeFragment(fragment);
    }

    /**
     * Works like onNavMenuClick for submenu entries. The numbers are arbitrary labels linking the
     * two switches, not positions (forum is 0, personal schedule 19), and an unknown id stays -1,
     * so the previous fragment is shown again. Most screens take the parent-selected student
     * number, while semester status and repeat subject use the signed-in user's username.
     */
    @Override
    public void onNavSubMenuClick(NavSubMenu menu) {
        lastActiveFragmentIsMenuBar = false;
        resetIcon();
        int x = -1;
        switch (menu.getId()) {
            case "ID_SUB_SCHEDULE_ACADEMIC":
                x = 3;
                break;
            case "ID_SUB_SCHEDULE_CLASS":
                x = 1;
                break;
            case "ID_SUB_SCHEDULE_EXAM":
                x = 2;
                break;
            case "ID_SUB_ACADEMIC_LECTURE":
                x = 4;
                break;
            case "ID_SUB_ACADEMIC_GUARDIANSHIP":
                x = 5;
                break;
            case "ID_SUB_ACADEMIC_THESIS_GUIDANCE":
                x = 6;
                break;
            case "ID_SUB_ACADEMIC_LEARNING_PROGRESS":
                x = 7;
                break;
            case "ID_SUB_ACADEMIC_KRS":
                x = 8;
                break;
            case "ID_SUB_ACADEMIC_KHS":
                x = 9;
                break;
            case "ID_SUB_ACADEMIC_TRANSCRIPT":
                x = 10;
                break;
            case "ID_SUB_ACADEMIC_GRADE_AND_PRESENCE":
                x = 11;
                break;
            case "ID_SUB_ACADEMIC_PROJECT_GUIDANCE":
                x = 12;
                break;
            case "ID_SUB_ACADEMIC_GENERAL":
                x = 13;
                break;
            case "ID_SUB_ACADEMIC_PROJECT":
                x = 14;
                break;
            case "ID_SUB_ACADEMIC_FORUM":
                x = 0;
                break;
            case "ID_SUB_ACADEMIC_STATUS_SEMESTER":
                x = 15;
                break;
            case "ID_SUB_QUISIONER":
                x = 16;
                break;
            case "ID_SUB_ACADEMIC_REPEAT_SUBJECT":
                x = 17;
                break;
            case "ID_SUB_CONSULTATION":
                x = 18;
                break;
            case "ID_SUB_SCHEDULE_TODO":
                x = 19;
                break;
        }
        switch (x) {
            case 0:
                fragment = new StudentGroupFragment();
                title = getString(R.string.nav_forum);
                break;
            case 1:
                fragment = TLScheduleRoutineFragment.newInstance(getDefaultNimForParent());
                title = getString(R.string.nav_schedule_routine_title);
                break;
            case 2:
                fragment = TLScheduleExaminationFragment.newInstance(getDefaultNimForParent());
                title = getString(R.string.nav_schedule_examination_title);
                break;
            case 3:
                fragment = ScheduleAcademicFragment.newInstance(getDefaultNimForParent());
                title = getString(R.string.nav_schedule_academic_title);
                break;
            case 4:
                fragment = new ClassAcademicFragment();
                title = getString(R.string.nav_academic_lecture);
                break;
            case 5:
                fragment = StudentGuardianshipFragment.newInstance("guardianship/student");
                title = getString(R.string.nav_academic_guardianship);
                break;
            case 6:
                fragment = new ListStudentThesisGuidanceFragment();
                title = getString(R.string.nav_student_guidance_list);
                break;
            case 7:
                fragment = StudentGraphicFragment.newInstance(null);
                title = getString(R.string.nav_learning_progress);
                break;
            case 8:
                fragment = new KRSFragment();
                title = getString(R.string.nav_academic_student_study_plan);
                break;
            case 9:
                fragment = new KHSFragment();
                title = getString(R.string.nav_khs);
                break;
            case 10:
                fragment = new TranscriptFragment();
                title = getString(R.string.nav_transcript);
                break;
            case 11:
                fragment = new GradeAndPresenceFragment();
                title = getString(R.string.nav_grade_and_presence);
                break;
            case 12:
                fragment = TLProjectGuidanceFragment.newInstance(null);
                title = getString(R.string.nav_academic_project_guidance_student);
                break;
            case 13:
                fragment = TLAcademicCollegiateFragment.newInstance(getDefaultNimForParent());
                title = getString(R.string.nav_academic_general);
                break;
            case 14:
                fragment = TLProjectGuidanceFragment.newInstance(getDefaultNimForParent());
                title = getString(R.string.nav_academic_project);
                break;
            case 15:
                fragment = SemesterStatusFragment.newInstance(sessionManager.getUser().getUsername());
                title = getString(R.string.nav_semester_status);
                break;
            case 16:
                fragment = KuisionerFragment.newInstance(getDefaultNimForParent());
                title = "Kuisioner";
                break;
            case 17:
                fragment = RepeatSubjectFragment.newInstance(sessionManager.getUser().getUsername());
                title = getString(R.string.nav_repeat_subject_title);
                break;
            case 18:
                if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
                    fragment = new ConsultationEmployeeFragment();
                    title = getString(R.string.nav_consultation);
                } else if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_LECTURE)) {
                    fragment = new TLLectureConsultationFragment();
                    title = getString(R.string.nav_consultation);
                } else if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_PAKAD)) {
                    fragment = StudentConsultationFragment.newInstance("student/pakad", "");
                    title = getString(R.string.nav_consultation);
                }
                break;
            case 19:
                fragment = new TLSchedulePersonalFragment();
                title = getString(R.string.nav_schedule_personal);
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
        changeFragment(fragment);
    }

    /**
     * Differs from changeFragment: it uses commit, which throws if the state was already saved; it
     * leaves the tab strip and tvToolbarTitle untouched; and it writes title and subtitle to the
     * action bar only when title is non-empty.
     */
    public void switchFragment(Fragment fragment, String title, String subtitle) {
        fragmentManager.beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
        if (!Strings.isNullOrEmpty(title) && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    /**
     * Returns null when no student has been stored for a parent account.
     */
    public String getDefaultNimForParent() {
        return sharedPreferences.getString("pref_student_nim", null);
    }

    /**
     * Before hiding btSearch, an open search field is closed by simulating a click, so
     * isSearchActive and the field's text are reset rather than left hidden in the open state.
     */
    @Override
    public void onButtonVisible(boolean isVisible) {
        if (btSearch != null) {
            if (isVisible) {
                btSearch.setVisibility(View.VISIBLE);
            } else {
                if (etSearchKeyword.getVisibility() == View.VISIBLE) {
                    btSearch.performClick();
                }
                btSearch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Brightens the bottom bar button that matches the reported fragment name, compared without
     * regard to case. It never dims the other buttons, and names that match no button change
     * nothing.
     */
    @Override
    public void onFragmentActive(String fragmentName) {
        if (fragmentName.equalsIgnoreCase("DashboardFragment")) {
            btNavDashboard.setAlpha(1f);
        } else if (fragmentName.equalsIgnoreCase("AnnouncementFragment")) {
            btNavNews.setAlpha(1f);
        } else if (fragmentName.equalsIgnoreCase("EventFragment")) {
            btNavEvent.setAlpha(1f);
        } else if (fragmentName.equalsIgnoreCase("ConsultationEmployeeFragment") || fragmentName.equalsIgnoreCase("TLLectureConsultationFragment")) {
            btNavConsultation.setAlpha(1f);
        } else if (fragmentName.equalsIgnoreCase("StudentGroupFragment")) {
            btNavForum.setAlpha(1f);
        }
    }

    /**
     * Forwards data to the current fragment when it is one of the listed types, checked top to
     * bottom, and otherwise only shows a toast.
     */
    @Override
    public void onDataPass(String data) {
        if (fragment instanceof KRSFragment) {
            ((KRSFragment) fragment).onDataPass(data);
        } else if (fragment instanceof KHSFragment) {
            ((KHSFragment) fragment).onDataPass(data);
        }  else if (fragment instanceof ScheduleAcademicFragment) {
            ((ScheduleAcademicFragment) fragment).onDataPass(data);
        } else if (fragment instanceof GradeAndPresenceFragment) {
            ((GradeAndPresenceFragment) fragment).onDataPass(data);
        } else if (fragment instanceof StudentGroupFragment) {
            ((StudentGroupFragment) fragment).onDataPass(data);
        } else if (fragment instanceof ConsultationEmployeeFragment) {
            ((ConsultationEmployeeFragment) fragment).onDataPass(data);
        } else if (fragment instanceof ClassAcademicFragment) {
            ((ClassAcademicFragment) fragment).onDataPass(data);
        } else if (fragment instanceof StudentGuardianshipFragment) {
            ((StudentGuardianshipFragment) fragment).onDataPass(data);
        } else if (fragment instanceof TLLectureConsultationFragment) {
            ((TLLectureConsultationFragment) fragment).onDataPass(data);
        } else if (fragment instanceof SemesterStatusFragment) {
            ((SemesterStatusFragment) fragment).onDataPass(data);
        } else if (fragment instanceof TLScheduleRoutineFragment) {
            ((TLScheduleRoutineFragment) fragment).onDataPass(data);
        } else if (fragment instanceof KuisionerFragment) {
            ((KuisionerFragment) fragment).onDataPass(data);
        } else {
            Toast.makeText(this, "PASSING DATA", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the heading without updating the toolbar; it appears on the next changeFragment call.
     */
    public void setBarTitle(String title) {
        this.title = title;
    }

    public boolean isPayH2H() {
        return payH2H;
    }

    public boolean isPayVA() {
        return payVA;
    }

    /**
     * The request runs on THREAD_POOL_EXECUTOR, so it can run alongside other AsyncTasks. The
     * reply must hold boolean payH2H and payVA fields. If payVA is missing, payH2H is already
     * updated while payVA keeps its old value, and the JSONException is only printed. Finance
     * launches from notifications wait here because the finance screen needs both flags.
     */
    public void cekPayMethod() {
        billingInfoRepository = new BillingInfoRepository(sessionManager.getToken());
        new RequestQueryAsyncTask(){
            String cekPayMethod;
            @Override
            public void onCreateRequest() {
                this.cekPayMethod = billingInfoRepository.cekPayMethod();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return billingInfoRepository.getSystem();
            }

            @Override
            public void onSuccessRequest() {

                try {
                    JSONObject jsonObject = new JSONObject(cekPayMethod);

                    payH2H = jsonObject.getBoolean("payH2H");
                    payVA = jsonObject.getBoolean("payVA");

                    // "payment" and "bill" open the same finance screen; other intentTo values
                    // were handled in onCreate, or match no case here.
                    if (getIntent().getBooleanExtra("startFromNotification", false)) {
                        switch (getIntent().getStringExtra("intentTo")) {
                            case "payment":
                                fragment = TLFinanceFragment.newInstance(getDefaultNimForParent(), payVA, payH2H);
                                title = getString(R.string.nav_finances);
                                changeFragment(fragment);
                                break;
                            case "bill":
                                fragment = TLFinanceFragment.newInstance(getDefaultNimForParent(), payVA, payH2H);
                                title = getString(R.string.nav_finances);
                                changeFragment(fragment);
                                break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();
            }

            // Empty override, so a failed request leaves both flags false and opens no screen.
            @Override
            public void onErrorRequest() {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the signed in user's profile into the session and restarts the MainActivity
     */
    private void loadUserProfile() {
        // The repository field is initialised when this task object is built on the calling
        // thread, before onCreateRequest runs in the background.
        new RequestQueryAsyncTask() {
            UserRepository repository = new UserRepository(getSessionManager().getToken());

            // requested data holders
            User user;

            @Override
            public void onCreateRequest() {
                user = repository.getProfile();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                //Store user data to SessionManager
                getSessionManager().setUser(user);
                // An employee record takes precedence: when present, student is cleared even if
                // the profile also holds one. With neither record, both are cleared.
                if (user.getEmployee() != null) {
                    getSessionManager().setEmployee(user.getEmployee());
                    getSessionManager().setStudent(null);
                } else if (user.getStudent() != null) {
                    getSessionManager().setStudent(user.getStudent());
                    getSessionManager().setEmployee(null);
                } else {
                    getSessionManager().setEmployee(null);
                    getSessionManager().setStudent(null);
                }
                validateSystemResponse(getSystem());

                // Starts a fresh MainActivity and finishes this one, so onCreate runs again with
                // the new session data, including role-based bar hiding and shortcuts.
                Intent intentCek = new Intent(BaseController.getAppContext(), MainActivity.class);
                startActivity(intentCek);
                //destroy activity
                finish();

            }

            // Runs token and auth checks on the response after the success path.
            @Override
            public void afterCallbackRequest() {
                validateToken(getSystem());
                validateAuth();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
