package id.co.ralrovan.cloudacademic.politap.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Has no layout; it always forwards to ChooseUniversityActivity and finishes itself, so Back does not come
 * back here.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ChooseUniversityActivity.class);
        startActivity(intent);
        finish();
    }

}
