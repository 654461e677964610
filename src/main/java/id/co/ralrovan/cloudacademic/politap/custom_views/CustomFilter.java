/*
 * Filters the university list for PerguruanTinggiAdapter. performFiltering builds the matching
 * list from the full list given at construction, and publishResults replaces the adapter's pt list
 * and redraws it.
 */
package id.co.ralrovan.cloudacademic.politap.custom_views;

import android.widget.Filter;

import id.co.ralrovan.cloudacademic.politap.adapters.PerguruanTinggiAdapter;
import id.co.ralrovan.cloudacademic.politap.models.academics.PerguruanTinggi;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Narrows the university list of PerguruanTinggiAdapter to the names that contain the typed text,
 * ignoring case; empty text shows the whole list again.
 */
public class CustomFilter extends Filter {

    private final ArrayList<PerguruanTinggi> filterList;
    private final PerguruanTinggiAdapter adapter;

    public CustomFilter(ArrayList<PerguruanTinggi> filterList, PerguruanTinggiAdapter adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // The query is trimmed before matching, so a query of only spaces counts as empty and "
        // poli " searches for "poli"; items with a null name never match a non-empty query.
        if (constraint != null && constraint.toString().trim().length() > 0) {
            String query = constraint.toString().trim().toLowerCase(Locale.getDefault());
            ArrayList<PerguruanTinggi> filtered = new ArrayList<>();
            for (PerguruanTinggi item : filterList) {
                if (item.getName() != null && item.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                    filtered.add(item);
                }
            }
            results.count = filtered.size();
            results.values = filtered;
        } else {
            results.count = filterList.size();
            // The full list itself is handed back, not a copy, so after an empty query the adapter
            // holds the same list object as this filter.
            results.values = filterList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.pt = (ArrayList<PerguruanTinggi>) results.values;
        adapter.notifyDataSetChanged();
    }
}
