/*
 * Supplies the suggestion list of an AutoCompleteTextView from a list of strings, matching typed
 * text anywhere inside an entry, ignoring case. The constructor copies the items into mItems,
 * which the filter always searches. publishResults rewrites the adapter's own displayed list with
 * just the matches.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import id.co.ralrovan.cloudacademic.politap.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteTextViewAdapter extends ArrayAdapter<String> {
    /**
     * Kept separate because clear() in publishResults empties the list the adapter displays.
     * Without this copy, a later search would see only the previous matches.
     */
    List<String> mItems;
    int itemPosition;
    private LayoutInflater layoutInflater;

    public AutoCompleteTextViewAdapter(Context context, int textViewResourceId, List<String> items) {
        super(context, textViewResourceId, items);
        mItems = new ArrayList<>(items.size());
        mItems.addAll(items);
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getPosition(String item) {
        return super.getPosition(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops any layout parameters declared on the row's root.
            // convertView is reused when the list offers one.
            convertView = layoutInflater.inflate(R.layout.item_auto_complete, null);
        }

        String item = getItem(position);
        TextView lblName = (TextView) convertView.findViewById(R.id.tvItem);
        lblName.setText(item);

        return convertView;
    }

    private Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            if (constraint != null) {
                ArrayList<String> filterList = new ArrayList<>();
                for (String item : mItems) {
                    if (item.toLowerCase().contains(constraint.toString().toLowerCase()))
                        filterList.add(item);
                }
                filterResults.values = filterList;
                filterResults.count = filterList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Runs on the UI thread. The displayed list is cleared first, so a null constraint or
            // no matches leaves an empty dropdown.
            clear();
            if (results != null && results.count > 0)
                addAll((ArrayList<String>) results.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public int getItemPosition() {
        return itemPosition;
    }
}
