/*
 * Callbacks for a click or long click on a list item, given its view and position.
 */
package id.co.ralrovan.cloudacademic.politap.commons.interfaces;

import android.view.View;

public interface RecyclerViewClickListener {
    void onLongClick(View v, int position);
    void onClick(View v, int position);
}
