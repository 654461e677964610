/*
 * Shows a full-screen menu of periods taken from the MenuPeriode singleton and hands the chosen
 * one back to the host activity. onAttach stores the host as both the data callback and the
 * context, and onCreate and onCreateDialog then use that context. onCreateDialog builds the
 * dialog, binds its views with Butter Knife, fills a list with period names and wires the clicks.
 * A tap on a row sends one hyphen-joined string of ID, year and name to the host and closes the
 * dialog; a tap on the free area only closes it.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.DetailKRSAdapter;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.academics.MenuPeriode;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;
import id.co.ralrovan.cloudacademic.politap.repositories.Repository;

public class MenuPeriodeDialog extends DialogFragment {
    private String period;
    protected Repository repository;
    protected DetailKRSAdapter adapter;
    protected StudentStudyPlan ssp;
    protected LinearLayoutManager layoutManager;

    /**
     * Receives the chosen period; set in onAttach from the host and checked for null before each
     * call.
     */
    Data data;
    /**
     * Host activity, used as the context of the dialog and layout manager, so onAttach must run
     * before onCreate and onCreateDialog, as the fragment lifecycle ensures.
     */
    protected AuthController activity;
    private Dialog dg;

    @Bind(R.id.listPeriode)
    ListView listPeriode;
    @Bind(R.id.freeZone)
    LinearLayout freeZone;

    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(activity);
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        dg = new Dialog(activity, R.style.FullscreenAppCompatMenuRightTheme);
        dg.setContentView(R.layout.dialog_menu_period);
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // content; listPeriode and freeZone stay null until then.
        ButterKnife.bind(this, dg);

        // Copies the singleton's three lists into arrays that the click listener reads by row
        // position; index i of each array is filled from the same index i.
        final String[] listName = new String[MenuPeriode.getInstance().getArraylistName().size()];
        final String[] listNameSmt = new String[MenuPeriode.getInstance().getArraylistYear().size()];
        final String[] listID = new String[MenuPeriode.getInstance().getArraylistID().size()];
        for (int i = 0; i < MenuPeriode.getInstance().getArraylistID().size(); i++) {
            listName[i] = MenuPeriode.getInstance().getArraylistName().get(i);
            listNameSmt[i] = MenuPeriode.getInstance().getArraylistYear().get(i);
            listID[i] = MenuPeriode.getInstance().getArraylistID().get(i);
        }

        // Stock one-line rows showing the period names, with getView changing only the text size.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, listName) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);

                //Set text size
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                return v;
            }
        };

        listPeriode.setAdapter(dataAdapter);
        listPeriode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                if (data != null) {
                    // The ID, year and name of the tapped row are joined by hyphens, e.g. ID "7",
                    // year "2019", name "Even" gives "7-2019-Even".
                    data.onDataPass(listID[position] +"-" +listNameSmt[position] +"-" +listName[position]);
                }
                // Closes the menu whether or not a callback was set.
                dg.dismiss();
            }
        });

        freeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dg.dismiss();
            }
        });

        return dg;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            data = (AuthController) context;
        } catch (ClassCastException e) {

        }
        // Both data and activity refer to the attaching context after this.
        activity = (AuthController) context;
    }
}
