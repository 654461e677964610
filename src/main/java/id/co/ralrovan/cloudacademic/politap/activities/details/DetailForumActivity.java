/*
 * Hosts a ForumFragment for one student group. onCreate parses the group from the "stdGroup" JSON
 * extra and, when it has a subject, shows the subject name and group name in a custom action bar
 * view. The fragment receives the activity's extras and is added only on first creation.
 */
package id.co.ralrovan.cloudacademic.politap.activities.details;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ForumFragment;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;

public class DetailForumActivity extends AuthController {

    protected String stringSg;
    protected StudentGroup sg;
    protected String periodId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empty);

        stringSg = getIntent().getStringExtra("stdGroup");
        periodId = getIntent().getExtras().getString("periodId");

        // The group must parse to a non-null object, since its subject is read below.
        sg = GsonFormatter.basic().fromJson(stringSg,StudentGroup.class);

        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Without a subject the default action bar title is kept, as title display is only
            // turned off in this branch.
            if (sg.getSubject()!=null){
                actionBar.setDisplayShowTitleEnabled(false);
                View v = LayoutInflater.from(this).inflate(R.layout.action_bar_custom, null);
                TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                TextView tvSubtitle = (TextView) v.findViewById(R.id.tvSubtitle);
                tvTitle.setText(sg.getSubject().getName());
                tvSubtitle.setText(sg.getName());
                actionBar.setCustomView(v);
                actionBar.setDisplayShowCustomEnabled(true);
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager restores the existing fragment, so adding one here
        // only when there is no saved state avoids stacking a second copy.
        if (savedInstanceState == null){
            ForumFragment fragment = new ForumFragment();
            // The fragment gets all intent extras, including "stdGroup" and "periodId".
            fragment.setArguments(getIntent().getExtras());
            fm.beginTransaction().add(R.id.frameLayout, fragment).commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes this screen before the superclass handles the item.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDataPass(String data) {

    }
}
