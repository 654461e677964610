/*
 * Shows a searchable list of universities whose JSON array arrives in the "response" intent extra.
 * onCreate binds the views and calls dataUniversitas, which parses that JSON, sets up the
 * RecyclerView and builds a PerguruanTinggiAdapter from getPt. getPt parses the same string again
 * into name and URL pairs. Typing in the search field hands each new text to the adapter's filter,
 * and the back button returns to ChooseUniversityActivity.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.PerguruanTinggiAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.controllers.BaseController;
import id.co.ralrovan.cloudacademic.politap.models.academics.PerguruanTinggi;
import id.co.ralrovan.cloudacademic.politap.models.bases.University;

import java.util.ArrayList;
import java.util.List;

public class PerguruanTinggiListActivity extends BaseController {
    private Context context;
    private List<String> universitiesName = new ArrayList<>();
    private List<University> universities = new ArrayList<>();
    /**
     * Raw JSON is kept in this field so getPt can parse it again after dataUniversitas has read
     * it.
     */
    private String json;

    @Bind(R.id.back_button)
    FrameLayout btnBack;

    @Bind(R.id.edit_search)
    EditText search;

    @Bind(R.id.rvUniversity)
    RecyclerView rv_university;

    protected RecyclerView.LayoutManager layoutManager;
    protected PerguruanTinggiAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perguruan_tinggi);
        ButterKnife.bind(this);

        context = this;
        Bundle bundle = getIntent().getExtras();
        // This field must be set before dataUniversitas runs, because getPt reads the field rather
        // than the parameter.
        json = bundle.getString("response");

        dataUniversitas(json);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The adapter is still null if dataUniversitas failed before creating it; the
                // catch then makes typing do nothing instead of crashing.
                try {
                    adapter.getFilter().filter(charSequence);
                } catch (NullPointerException e) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.back_button)
    protected void back(){
        Intent intent = new Intent(this, ChooseUniversityActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance of ChooseUniversityActivity already in the
        // task is brought forward and the activities above it, this one included, are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void dataUniversitas(String json){
        try {
            try {
                Gson gson = new Gson();
                // Gson returns null for a null string, so the size call below then throws
                // NullPointerException, and a malformed string throws JsonSyntaxException. Both
                // reach the outer catch, which logs the message and leaves no adapter set.
                universities = gson.fromJson(json, new TypeToken<List<University>>() {}.getType());
            } catch (IllegalStateException e){

            }
            universitiesName = new ArrayList<>();
            for(int i=0; i<universities.size();i++){
                universitiesName.add(universities.get(i).getName());
            }
            layoutManager = new LinearLayoutManager(context);
            rv_university.setLayoutManager(layoutManager);
            adapter = new PerguruanTinggiAdapter(context,getPt());
            rv_university.setAdapter(adapter);

        } catch (NullPointerException | IllegalStateException | JsonSyntaxException e){
            Logger.e("AvailableUniversity", e.getMessage());
        }

    }

    /**
     * Maps each parsed University to a PerguruanTinggi that holds only its name and URL, in array
     * order. It is called only after dataUniversitas has parsed the same JSON successfully, and a
     * null list here leaves the returned list empty.
     */
    private ArrayList<PerguruanTinggi> getPt(){
        PerguruanTinggi perguruanTinggi;
        ArrayList<PerguruanTinggi> perguruanTinggis = new ArrayList<>();

        try {
            Gson gson = new Gson();
            // Overwrites the universities field with a fresh list built from the same string that
            // dataUniversitas parsed.
            universities = gson.fromJson(json, new TypeToken<List<University>>() {}.getType());
            for (int i = 0; i < universities.size(); i++) {
                perguruanTinggi = new PerguruanTinggi();
                perguruanTinggi.setName(universities.get(i).getName());
                perguruanTinggi.setUrl(universities.get(i).getUrl());
                perguruanTinggis.add(perguruanTinggi);
            }

        } catch (NullPointerException | IllegalStateException e){
            Logger.e("AvailableUniversity", e.getMessage());
        }
        return perguruanTinggis;
    }
}
