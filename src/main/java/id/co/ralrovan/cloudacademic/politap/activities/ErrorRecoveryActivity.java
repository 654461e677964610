/*
 * Shows an error page whose text comes from the launching intent's error extra.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import id.co.ralrovan.cloudacademic.politap.R;

public class ErrorRecoveryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_page);
        TextView error_text = (TextView) findViewById(R.id.error_txt);
        // Requires the intent to carry extras; a missing error key sets null text, shown as empty.
        error_text.setText(getIntent().getExtras().getString("error"));
    }
}
