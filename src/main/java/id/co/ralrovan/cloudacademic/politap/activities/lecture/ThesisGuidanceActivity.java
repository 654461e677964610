/*
 * Opens the guidance page for one project that arrives as JSON under the SP key. When the project
 * has a student, the action bar shows the student's name, student number and photo. A
 * TLProjectGuidanceFragment for that student's id fills the content frame. The photo URL prefix is
 * built from the session's base URL, read through the sessionManager that AuthController provides.
 * The Up button closes the screen.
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
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLProjectGuidanceFragment;
import id.co.ralrovan.cloudacademic.politap.models.academics.Project;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;

public class ThesisGuidanceActivity extends AuthController {

    /**
     * Intent extra key under which callers pass the project as JSON.
     */
    public static final String SP = "sp";

    /**
     * Base URL minus its last 11 characters; student photo paths are appended to it.
     */
    private String urlImg;
    Button btn_add;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_tab_layout);
        // The shared tab layout's add button is hidden, since this screen adds nothing.
        btn_add = (Button)findViewById(R.id.btn_add);
        btn_add.setVisibility(View.GONE);

        // A missing extra makes Gson return null, and project.getStudent() below would then throw.
        Project project = GsonFormatter.basic().fromJson(getIntent().getStringExtra(SP), Project.class);

        // sessionManager is not declared in this class, so it comes from AuthController and must
        // be set by super.onCreate. A base URL shorter than 11 characters makes substring throw.
        urlImg = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length()-11);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            ActionBar actionBar = getSupportActionBar();

            actionBar.setDisplayHomeAsUpEnabled(true);

            // A project without a student keeps the default title. The fragment below needs
            // the student's id, so it is not added then.
            if(project.getStudent() != null) {
                // The default title is turned off so that the student's name and number can be
                // shown in its place.
                actionBar.setDisplayShowTitleEnabled(false);
                // inflate custom layout into action bar
                View titleView = LayoutInflater.from(this).inflate(R.layout.action_bar_custom, null);
                TextView tvTitle = (TextView) titleView.findViewById(R.id.tvTitle);
                tvTitle.setText(project.getStudent().getName());
                TextView tvSubtitle = (TextView) titleView.findViewById(R.id.tvSubtitle);
                tvSubtitle.setText(project.getStudent().getNim());
                ImageView imgCaller = (ImageView) titleView.findViewById(R.id.imgCaller);
                imgCaller.setVisibility(View.VISIBLE);
                // A null or empty photo path skips the network load and falls back to a
                // gender-based icon.
                if (!Strings.isNullOrEmpty(project.getStudent().getPhoto())) {

                    // Keying the cache on the student's updatedAt makes Glide fetch a fresh photo
                    // after the student record changes.
                    Glide.with(this)
                            .load(urlImg + project.getStudent().getPhoto())
                            .dontAnimate()
                            .signature(new StringSignature(String.valueOf(project.getStudent().getUpdatedAt())))
                            .into(imgCaller);
                } else {
                    imgCaller.setImageResource(Person.getDefaultIcon(project.getStudent().getGender()));
                }
                actionBar.setCustomView(titleView);
                actionBar.setDisplayShowCustomEnabled(true);
            }

        }

        FragmentManager fm = getSupportFragmentManager();
        // Both conditions are needed. The first skips re-adding after recreation, when the
        // fragment manager restores the fragment. The second avoids a null student when reading
        // the id.
        if (savedInstanceState == null && project.getStudent() != null) {
            fm.beginTransaction().add(R.id.frameLayout, TLProjectGuidanceFragment.newInstance(project.getStudent().getId())).commit();
        }

    }

    /**
     * Data passed through this callback is ignored on this screen.
     */
    @Override
    public void onDataPass(String data) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pressing Up finishes the activity, and the event still goes on to the superclass
        // handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


}
