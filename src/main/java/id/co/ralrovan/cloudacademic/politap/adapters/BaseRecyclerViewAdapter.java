/*
 * Base for the list adapters below. It holds the row items, reports how many there are, and lets
 * callers fetch, replace or append items, and each change redraws every row. It also gives
 * subclasses shared date formatters, a rupiah currency formatter built once per adapter, and a
 * context field that subclasses set when they create a view holder.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseRecyclerViewAdapter<E> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;

    /**
     * Shared by every adapter instance; Locale.US keeps day and month names in English whatever
     * the device language.
     */
    protected static final SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    protected static final SimpleDateFormat dateDayLongMonthFormatter = new SimpleDateFormat("EEE, dd MMMM yyyy", Locale.US);
    protected static final SimpleDateFormat dateDayShortMonthFormatter = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);
    protected static final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.US);
    protected static final SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE", Locale.US);

    protected Context context;
    protected List<E> items;
    protected DecimalFormat kursIndonesia;

    public BaseRecyclerViewAdapter(List<E> items) {
        this.items = items;

        // The pattern and fraction digits still come from the device's default locale. Only the
        // symbols below change, so the Rp. prefix is followed by dot grouping and a comma decimal.
        kursIndonesia = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        DecimalFormatSymbols formatRp = new DecimalFormatSymbols();

        formatRp.setCurrencySymbol("Rp. ");
        formatRp.setMonetaryDecimalSeparator(',');
        formatRp.setGroupingSeparator('.');

        kursIndonesia.setDecimalFormatSymbols(formatRp);
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    public E getItem(int position) {
        return items.get(position);
    }

    public void setNewItems(List<E> items) {
        // Copies the list, so later edits to the caller's list do not reach the adapter; a null
        // argument throws.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void addItem(E item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    public List<E> getItems() {
        return items;
    }
}
