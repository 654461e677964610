/*
 * Lists institutions by name. Tapping one sets the static service URL from that institution's
 * address, opens the university chooser and closes the current screen. pt holds the rows shown and
 * gives the row count. filterList is handed to a CustomFilter built on the first getFilter call
 * and reused afterwards. Both fields start as the same list object, so a change made through
 * either one shows in both until one of them is reassigned.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.ChooseUniversityActivity;
import id.co.ralrovan.cloudacademic.politap.commons.configs.ApplicationConfig;
import id.co.ralrovan.cloudacademic.politap.custom_views.CustomFilter;
import id.co.ralrovan.cloudacademic.politap.custom_views.recyclerview.PerguruanTinggiHolder;
import id.co.ralrovan.cloudacademic.politap.interfaces.ItemClickListener;
import id.co.ralrovan.cloudacademic.politap.models.academics.PerguruanTinggi;

import java.util.ArrayList;

public class PerguruanTinggiAdapter extends RecyclerView.Adapter<PerguruanTinggiHolder> implements Filterable {

    /**
     * This context must be an Activity, because the tap handler casts it in order to finish the
     * current screen.
     */
    Context c;

    public ArrayList<PerguruanTinggi> pt;
    public ArrayList<PerguruanTinggi> filterList;

    CustomFilter filter;

    public PerguruanTinggiAdapter(Context c, ArrayList<PerguruanTinggi> pt) {
        this.c = c;
        this.pt = pt;
        this.filterList = pt;
    }

    @Override
    public PerguruanTinggiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout params from the root of the row layout
        // are not applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perguruan_tinggi, null);

        return new PerguruanTinggiHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PerguruanTinggiHolder holder, final int position) {
        try {

            holder.nameTxt.setText(pt.get(position).getName());

            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Writes the static ApplicationConfig.SERVICE_URL from the tapped item's url;
                    // for example, a url of "host" becomes "host/mobile/api/".
                    ApplicationConfig.SERVICE_URL = pt.get(position).getUrl()+"/mobile/api/";

                    Intent intent = new Intent(c, ChooseUniversityActivity.class);
                    intent.putExtra("universitas", pt.get(position).getName());
                    intent.putExtra("url", ApplicationConfig.SERVICE_URL);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing ChooseUniversityActivity forward
                    // and removes the activities above it, instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    c.startActivity(intent);
                    ((Activity) c).finish();


                }
            });


        } catch (NullPointerException e) {
            Toast.makeText(c, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public int getItemCount() {
        // The count is read from pt, so only a change to pt changes the number of rows shown.
        return pt.size();
    }

    @Override
    public Filter getFilter() {

        if(filter==null)
        {
            // The filter is built once from filterList, the list given at construction, and the
            // same instance is returned on every later call.
            filter=new CustomFilter(filterList,this);
        }

        return filter;
    }
}
