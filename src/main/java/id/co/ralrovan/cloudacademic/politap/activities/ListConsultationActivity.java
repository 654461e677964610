/*
 * Shows a lecturer's header, made of photo, name and id, above a consultation forum list. onCreate
 * binds the views and sets the toolbar as the action bar with a back arrow. It then parses the
 * Person JSON passed under the PERSON extra, fills the header, and adds ConsultationForumFragment
 * with the same raw JSON. The photo URL is the trimmed base URL from the session plus the person's
 * photo path.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ConsultationForumFragment;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;

public class ListConsultationActivity extends AuthController {

  /**
   * Intent extra key, whose value must be a Person serialised as JSON.
   */
  public static final String PERSON = "person";
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.imgLecturerPhoto) CircleImageView imgLecturerPhoto;
  @Bind(R.id.tvLecturerName) TextView tvLecturerName;
  @Bind(R.id.tvLecturerId) TextView tvLecturerId;

  private String urlImg;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list_consultation);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white));
    // Tapping the navigation arrow behaves like the system Back action.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
    Gson gson = new Gson();
    String person = getIntent().getStringExtra(PERSON);
    Log.d(PERSON, person);
    Person p = gson.fromJson(person, Person.class);

    // Photo paths are relative to the base URL with its last 11 characters removed
    urlImg = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length()-11);

    tvLecturerName.setText(p.getName());
    tvLecturerId.setText(p.getId());

    if(!Strings.isNullOrEmpty(p.getPhoto())){
      // The signature built from getUpdatedAt becomes part of Glide's cache key, so a changed
      // update time loads the photo again instead of reusing the cached image.
      Glide.with(this).load(urlImg + p.getPhoto()).dontAnimate().signature(new StringSignature(String.valueOf(p.getUpdatedAt()))).into(imgLecturerPhoto);
    }else{
      // Without a photo path, a default icon is chosen from the person's gender.
      int resid = Person.getDefaultIcon(p.getGender());
      imgLecturerPhoto.setImageResource(resid);
    }

    FragmentManager fragmentManager = getSupportFragmentManager();
    // The fragment is added only on a fresh start, because after recreation the fragment manager
    // restores the existing one and adding again would stack a second forum list.
    if (savedInstanceState == null) {
      fragmentManager.beginTransaction()
          .add(R.id.flForumList, ConsultationForumFragment.newInstance(person))
          .commit();
    }
  }

  @Override public void onDataPass(String data) {

  }
}
