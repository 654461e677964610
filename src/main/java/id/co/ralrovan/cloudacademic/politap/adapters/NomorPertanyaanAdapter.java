/*
 * Shows question numbers as round text badges and reports taps to a listener. Each string in nomor
 * is drawn as a TextDrawable. The one equal to numberNow, the current question given at
 * construction, is coloured green and the rest are grey. The listener receives the tapped number,
 * its holder and its position, and decides what happens next.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;

import id.co.ralrovan.cloudacademic.politap.R;

import java.util.List;

public class NomorPertanyaanAdapter extends RecyclerView.Adapter<NomorPertanyaanAdapter.MyViewHolder> {

    protected List<String> nomor;
    protected Context context;

    /**
     * Set only by the constructor in this class, so moving the highlight needs a new value from
     * outside.
     */
    protected int numberNow;

    protected NomorPertanyaanAdapterListener mListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgView)
        ImageView imgView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public NomorPertanyaanAdapter(List<String> nomor, NomorPertanyaanAdapterListener listener, Context context, int numberNow) {
        this.nomor = nomor;
        this.context = context;
        this.mListener = listener;
        this.numberNow = numberNow;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_view, parent, false);
        return new MyViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String item = nomor.get(position);

        // The number is compared as text, ignoring case. For example, numberNow 3 matches the item
        // "3" and gets green_500, while "03" does not match and stays grey.
        int colorRes = item.equalsIgnoreCase(String.valueOf(numberNow))?R.color.green_500:R.color.grey_500;

        TextDrawable textDrawable = TextDrawable.builder()
                .beginConfig()
                .textColor(ContextCompat.getColor(context, R.color.font_white_primary))
                .toUpperCase()
                .fontSize(35)
                .bold()
                .endConfig()
                .buildRound(item, ContextCompat.getColor(context, colorRes));

        holder.imgView.setImageDrawable(textDrawable);

        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item and position are the values from this bind; a recycled holder gets a new
                // listener on its next bind.
                mListener.onClickNomor(item, holder, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return nomor.size();
    }

    public interface NomorPertanyaanAdapterListener{
        void onClickNomor(String item_value,MyViewHolder holder, int position);
    }

}
