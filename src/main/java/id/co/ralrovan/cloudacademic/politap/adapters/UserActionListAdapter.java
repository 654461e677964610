/*
 * Shows a list of action strings, one text view per row. getView reuses a recycled row when one is
 * given and otherwise inflates user_action_list. It then writes the string at that position into
 * tvUserAction.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import id.co.ralrovan.cloudacademic.politap.R;

import java.util.List;

public class UserActionListAdapter extends  ArrayAdapter<String>{

    Context context;
    List<String> items;
    int type;

    public UserActionListAdapter(Context context, int resourceId,
                                 List<String> items, int type) {
        super(context, resourceId, items);
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.user_action_list, null);
        }

        String item = items.get(position);
        // A null string, or a row without tvUserAction, leaves a recycled row showing its previous
        // text.
        if (item != null) {
            TextView txt = (TextView) v.findViewById(R.id.tvUserAction);
            if (txt != null) {
                txt.setText(item);
            }
        }
        return v;

    }
}
