/*
 * Callback given a clicked item's view and its position in the list.
 */
package id.co.ralrovan.cloudacademic.politap.interfaces;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);

}
