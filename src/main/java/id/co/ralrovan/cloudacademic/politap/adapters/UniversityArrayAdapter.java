/*
 * Feeds a list of University objects to a text-completion list, showing each name and narrowing
 * the shown list as the user types. Three lists share the work. getCount, getItem and getView read
 * universities, universities_All keeps the full starting set, and universities_Suggestion collects
 * matches during a filter pass. The filter matches against universities_All, then publishResults
 * rewrites universities from the matches and refreshes the view. The listener is told about each
 * University the filter turns back into text.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.models.bases.University;

import java.util.ArrayList;
import java.util.List;

public class UniversityArrayAdapter extends ArrayAdapter {

    private final Context mContext;
    private final int mLayoutResourceId;
    private final List<University> universities;
    private final List<University> universities_All;
    private final List<University> universities_Suggestion;
    private ItemSelectedListener listener;

    public UniversityArrayAdapter(Context context, int layoutResourceId, List<University> items, ItemSelectedListener listener)
    {
        super(context, layoutResourceId, items);
        this.listener = listener;
        this.mContext = context;
        this.mLayoutResourceId = layoutResourceId;
        // Both lists are copies of items, so filtering never changes the caller's list, and both
        // start with the same entries.
        this.universities = new ArrayList<>(items);
        this.universities_All = new ArrayList<>(items);
        this.universities_Suggestion = new ArrayList<>();
    }


    /**
     * The count and the items come from the filtered list, not from the list handed to the
     * superclass.
     */
    public int getCount() {
        return universities.size();
    }

    public University getItem(int position) {
        return universities.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        try{
            if (view == null)
            {
                // Needs an Activity context. Any failure in this block, such as a different
                // context type, is printed, and the view is returned as it stands.
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                view = inflater.inflate(mLayoutResourceId, parent, false);
            }

            University item = getItem(position);
            ((TextView) view.findViewById(R.id.tvItem)).setText(item.getName());
        }catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                University item = (University) resultValue;
                listener.onItemSelected(item);
                return item.getName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs off the main thread, so it touches only universities_All and the scratch
                // list. universities is changed only in publishResults, on the main thread.
                if (constraint != null) {
                    // The suggestion list is reused, so the published results are a copy that the
                    // next filter pass does not touch.
                    universities_Suggestion.clear();
                    for (University university : universities_All) {
                        // Case-insensitive substring match: the constraint "ab" matches a name
                        // "XAbY".
                        if (university.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            universities_Suggestion.add(university);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = new ArrayList<>(universities_Suggestion);
                    filterResults.count = universities_Suggestion.size();
                    return filterResults;
                } else {
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A non-null constraint with no matches leaves the shown list empty. A null
                // constraint gets empty results and restores the full list.
                universities.clear();
                if (results != null && results.count > 0) {
                    for (Object object: (List<?>) results.values) {
                        if (object instanceof University) {
                            universities.add((University) object);
                        }
                    }
                } else if (constraint == null) {
                    // no filter, add entire original list back in
                    universities.addAll(universities_All);
                }
                notifyDataSetChanged();
            }};

    }

    /**
     * Callback that receives the University whose name was written into the input.
     */
    public interface ItemSelectedListener {
        void onItemSelected(University item);
    }

}
