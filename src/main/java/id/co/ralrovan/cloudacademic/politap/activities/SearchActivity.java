/*
 * Runs a contact search whose results appear as a ContactFragment inside the result frame.
 * onCreate records analytics hits, reads the starting "keyword" extra and loads the first results.
 * After that, the keyboard's editor action or the toolbar button reruns loadFragment with the
 * typed text, which must be at least three characters. The button also toggles between an editable
 * search field and a plain title, and isSearchActive tracks which one is showing.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ContactFragment;

public class SearchActivity extends AuthController {

    @Bind(R.id.llContainer)
    LinearLayout llContainer;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.flContactResult)
    FrameLayout flContactResult;

    @Bind(R.id.etSearchKeyword)
    EditText etSearchKeyword;

    @Bind(R.id.btSearch)
    ImageButton btSearch;

    @Bind(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    /**
     * Assigned in onCreate before the first loadFragment call, which needs it.
     */
    FragmentManager fragmentManager;

    /**
     * Starts true to match the close icon that onCreate puts on the button; each button press
     * flips it and swaps the icon and the visibility of the field and title.
     */
    private boolean isSearchActive = true;
    private Bundle savedInstanceState;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        trackAnalytic();

        keyword = getIntent().getStringExtra("keyword");

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.onBackPressed();
            }
        });
        btSearch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close_white));
        fragmentManager = getSupportFragmentManager();
        // On first creation the bundle is null and the fragment is placed. After a recreation the
        // fragment manager restores the earlier fragment itself, so passing the bundle skips a
        // second replace.
        loadFragment(savedInstanceState, keyword);
        // Stored only after the first load. The listeners pass no bundle, so every later search
        // replaces the fragment.
        this.savedInstanceState = savedInstanceState;

        etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Text of two characters or fewer is rejected; returning false leaves the action
                // to the default handling instead of consuming it.
                if(etSearchKeyword.getText().toString().length() >= 3) {
                    loadFragment(null, etSearchKeyword.getText().toString());
                    return true;
                } else {
                    return false;
                }

            }
        });

        etSearchKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus asks for the soft keyboard, and losing it hides the keyboard from
                // the field's window.
                if(hasFocus) {
                    Logger.v("HasFocus", "True");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etSearchKeyword, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    Logger.v("HasFocus", "False");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchKeyword.getWindowToken(), 0);
                }
            }
        });

        btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed state: the field is reopened and focused, then searched again if it holds
                // three or more characters; otherwise a short toast asks for at least three.
                if(!isSearchActive) {
                    btSearch.setImageDrawable(ContextCompat.getDrawable(SearchActivity.this, R.drawable.ic_close_white));
                    tvToolbarTitle.setVisibility(View.GONE);
                    etSearchKeyword.setVisibility(View.VISIBLE);
                    etSearchKeyword.requestFocus();

                    isSearchActive = true;

                    if(etSearchKeyword.getText().toString().length() >= 3) {
                        loadFragment(null, etSearchKeyword.getText().toString());
                    } else {
                        Toast.makeText(getApplicationContext(), "Masukkan minimal 3 karakter!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Open state: the search icon and the title replace the field, and the typed
                    // text is cleared.
                    btSearch.setImageDrawable(ContextCompat.getDrawable(SearchActivity.this, R.drawable.ic_search_white));
                    etSearchKeyword.setVisibility(View.GONE);
                    tvToolbarTitle.setVisibility(View.VISIBLE);
                    etSearchKeyword.setText("");
                    isSearchActive = false;
                }
            }
        });


    }

    @Override
    public void onDataPass(String keyword) {
        // DUMMY VOID
    }

    /**
     * Sends an event whose category is the default role's name from the session manager and whose
     * action is this class's simple name. It then sets the screen name before sending a screen
     * view, so that hit carries this screen's name.
     */
    protected void trackAnalytic() {
        getAnalyticTracker().send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(SearchActivity.class.getSimpleName())
                .build());
        getAnalyticTracker().setScreenName(SearchActivity.class.getSimpleName());
        getAnalyticTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Hides the keyboard and writes the keyword into the field so the visible text matches the
     * results; the fragment is replaced only when the bundle is null.
     */
    private void loadFragment(Bundle savedInstanceState, String keyword) {
        flContactResult.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearchKeyword.getWindowToken(), 0);
        etSearchKeyword.setText(keyword);

        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.flContactResult, ContactFragment.newInstance(keyword))
                    .commit();
        }

        // Runs after setText so the cursor lands at the end of the new text; for example, the
        // keyword "math" puts it at position 4.
        etSearchKeyword.setSelection(etSearchKeyword.getText().toString().length());
    }
}
