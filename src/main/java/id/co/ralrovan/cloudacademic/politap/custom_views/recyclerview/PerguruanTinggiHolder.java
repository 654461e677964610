/*
 * Holds the name TextView and the R.id.btn_university LinearLayout of one list row, and forwards a
 * tap anywhere on the row to an ItemClickListener together with the row's current layout position.
 */
package id.co.ralrovan.cloudacademic.politap.custom_views.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.interfaces.ItemClickListener;

public class PerguruanTinggiHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView nameTxt;
    public LinearLayout linearPT;

    ItemClickListener itemClickListener;

    public PerguruanTinggiHolder(View itemView) {
        super(itemView);

        linearPT = (LinearLayout) itemView.findViewById(R.id.btn_university);
        nameTxt = (TextView) itemView.findViewById(R.id.nama_universitas);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener is not null-checked, so the adapter must call setItemClickListener when
        // binding the row or a tap throws NullPointerException.
        itemClickListener.onItemClick(view, getLayoutPosition());
    }

    public void setItemClickListener(ItemClickListener ic)
    {
        this.itemClickListener=ic;
    }

}
