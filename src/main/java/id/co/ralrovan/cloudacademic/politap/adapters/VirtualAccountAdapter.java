/*
 * Shows each VirtualAccount as a card in a RecyclerView with its account number, bank name, amount
 * and expiry time. The isFull flag given at construction chooses between two card layouts, and
 * every holder binds the same five views. Binding fills the texts from the item at that position,
 * using the inherited items, context and kursIndonesia.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.finances.VirtualAccount;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class VirtualAccountAdapter extends BaseRecyclerViewAdapter<VirtualAccount> {

    /**
     * Fixed for the adapter's life: true picks view_va_full_width and false picks view_va_active.
     */
    private boolean isFull = false;

    public VirtualAccountAdapter(List<VirtualAccount> objects, boolean isFull) {
        super(objects);
        this.isFull = isFull;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (isFull) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_va_full_width, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_va_active, parent, false);
        }
        // Sets the context field inherited from BaseRecyclerViewAdapter to the parent's context.
        context = parent.getContext();
        return new VirtualAccountHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A missing bank or another null leaves the rest of the card blank and shows no message.
        VirtualAccountHolder resetHolder = (VirtualAccountHolder) holder;
        // Cleared before filling so a recycled card never shows the previous account's values when
        // binding stops partway.
        resetHolder.tvVirtualAccount.setText("");
        resetHolder.tvBankVa.setText("");
        resetHolder.tvNominalVa.setText("");
        resetHolder.tvExpired.setText("");
        try {
            final VirtualAccount item = items.get(position);
            VirtualAccountHolder itemHolder = (VirtualAccountHolder) holder;
            // Lets the user select and copy the account number, and likewise the amount below.
            itemHolder.tvVirtualAccount.setTextIsSelectable(true);
            itemHolder.tvVirtualAccount.setText(item.getVirtualAccount());
            itemHolder.tvBankVa.setText(item.getBank().getName());
            itemHolder.tvNominalVa.setTextIsSelectable(true);
            // The amount is formatted through the inherited kursIndonesia.
            itemHolder.tvNominalVa.setText(kursIndonesia.format(item.getVaAmount()));
            // Zero shows " - ". Any other value is read as epoch milliseconds: the date part comes
            // from IndoCalendarFormat.getFullDate and the time from the HH:mm:ss pattern in the
            // default time zone.
            if (item.getExpiredDate() == 0) {
                itemHolder.tvExpired.setText(" - ");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
                itemHolder.tvExpired.setText(IndoCalendarFormat.getFullDate(item.getExpiredDate())
                        + " " + sdf.format(item.getExpiredDate()));
            }
        } catch (NullPointerException e) {

        }
    }


    /**
     * Holds the card root and its four text views, filled in by ButterKnife when the holder is
     * built.
     */
    public static class VirtualAccountHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.llVa)
        LinearLayout llVa;

        @Bind(R.id.tvBankVa)
        TextView tvBankVa;

        @Bind(R.id.tvNominalVa)
        TextView tvNominalVa;

        @Bind(R.id.tvExpired)
        TextView tvExpired;

        @Bind(R.id.tvVirtualAccount)
        TextView tvVirtualAccount;

        public VirtualAccountHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
