/*
 * Opens a student's page for a lecturer: the student comes in as JSON in the intent and is decoded
 * once in onCreate. The student's name, student number and photo go into a custom action bar view.
 * A TLAcademicCollegiateFragment keyed by the student number then fills the content frame. The Up
 * button closes the screen.
 */
package id.co.ralrovan.cloudacademic.politap.activities.lecture;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLAcademicCollegiateFragment;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

public class GuardianshipActivity extends AuthController {

    /**
     * Decoded from the "student" extra; every action bar and fragment step below dereferences it
     * without a null check.
     */
    private Student std;
    SessionManager sessionManager;
    String urlImg;
    Button btn_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_tab_layout);
        ((Button)findViewById(R.id.btn_add)).setVisibility(View.GONE);
        sessionManager = new SessionManager(GuardianshipActivity.this);
        // Keeps all but the last 11 characters of the base URL as the prefix for photo paths. For
        // example, a 30-character base URL keeps its first 19 characters. A base URL shorter than
        // 11 characters makes substring throw.
        urlImg = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length()-11);

        // The caller must put the student JSON under "student". Gson returns null for a missing
        // extra, which would fail at std.getName() below.
        std = GsonFormatter.basic().fromJson(getIntent().getStringExtra("student"), Student.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            ActionBar actionBar = getSupportActionBar();

            actionBar.setDisplayHomeAsUpEnabled(true);
            // The default title is hidden so the inflated view with name and student number takes
            // its place.
            actionBar.setDisplayShowTitleEnabled(false);
            // inflate custom layout into action bar
            View titleView = LayoutInflater.from(this).inflate(R.layout.action_bar_custom, null);
            TextView tvTitle = (TextView) titleView.findViewById(R.id.tvTitle);
            tvTitle.setText(std.getName());
            TextView tvSubtitle = (TextView) titleView.findViewById(R.id.tvSubtitle);
            tvSubtitle.setText(std.getNim());
            ImageView imgCaller = (ImageView) titleView.findViewById(R.id.imgCaller);
            imgCaller.setVisibility(View.VISIBLE);
            if (!Strings.isNullOrEmpty(std.getPhoto())) {

                // The signature is built from updatedAt, so Glide reloads the photo when that
                // timestamp changes instead of serving the cached image.
                Glide.with(GuardianshipActivity.this)
                        .load(urlImg+std.getPhoto())
                        .dontAnimate()
                        .signature(new StringSignature(String.valueOf(std.getUpdatedAt())))
                        .into(imgCaller);
            } else {
                // With no photo path, a built-in icon chosen by the student's gender is shown.
                imgCaller.setImageResource(Person.getDefaultIcon(std.getGender()));
            }
            actionBar.setCustomView(titleView);
            actionBar.setDisplayShowCustomEnabled(true);
        }

        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the existing fragment, so
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.frameLayout,
                    TLAcademicCollegiateFragment.newInstance(std.getNim())).commit();
        }
    }


    /**
     * Data passed through this callback is ignored here.
     */
    @Override
    public void onDataPass(String data) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up closes the screen; the event is still passed to super, and its return value is what
        // this method returns.
        if (itemId == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
