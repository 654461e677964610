/*
 * Shows one row per KuisionerDosen in a RecyclerView list: the course name with its code, the
 * lecturer number and name, and two check-or-cross icons for the item's isisi and isvalid flags.
 * Rows alternate background colour by position, and ButterKnife wires the holder's widgets to the
 * row layout.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.models.academics.KuisionerDosen;

import java.util.List;

public class KuisionerDosenAdapter extends BaseRecyclerViewAdapter<KuisionerDosen> {

    public KuisionerDosenAdapter(List<KuisionerDosen> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kuisioner_dosen, parent, false);
        // Stores the parent's context in the inherited field. onBindViewHolder reads it to resolve
        // colours, so a holder must be created before any bind.
        context = parent.getContext();
        return new KuisionerDosenHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //Binding data model ke view
        KuisionerDosen kuisionerDosen = items.get(position);
        final KuisionerDosenHolder dosenHolder = (KuisionerDosenHolder) holder;
        // Odd positions get the tinted background and even ones get white, e.g. position 0 is
        // white, 1 is tinted and 2 is white. Both branches set a colour because a recycled row
        // keeps its last one.
        if (position%2 == 1){
            dosenHolder.llKuisionerDosen.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
        } else {
            dosenHolder.llKuisionerDosen.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
        }
        dosenHolder.tvNamaMk.setText(kuisionerDosen.getNamamk()+" ["+kuisionerDosen.getIdmk()+"]");
        dosenHolder.tvPengajar.setText(kuisionerDosen.getNip()+" - "+kuisionerDosen.getNamadosen());
        // Both icons are reset to the cross before the flags are checked, because a recycled
        // holder may still show a check from an earlier item.
        dosenHolder.imgDiisi.setImageResource(R.drawable.ic_close_red);
        dosenHolder.imgValid.setImageResource(R.drawable.ic_close_red);
        if (kuisionerDosen.isIsisi()){
            dosenHolder.imgDiisi.setImageResource(R.drawable.ic_check_green);
        }
        if (kuisionerDosen.isIsvalid()){
            dosenHolder.imgValid.setImageResource(R.drawable.ic_check_green);
        }
    }

    public static class KuisionerDosenHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tvNamaMk)
        TextView tvNamaMk;
        @Bind(R.id.tvPengajar)
        TextView tvPengajar;
        @Bind(R.id.imgDiisi)
        ImageView imgDiisi;
        @Bind(R.id.imgValid)
        ImageView imgValid;
        @Bind(R.id.llKuisionerDosen)
        LinearLayout llKuisionerDosen;

        public KuisionerDosenHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
