/*
 * Lists bills that can be paid from a deposit. Each row has a checkbox and an editable amount, and
 * both report to a PaymentDepositAdapterListener passed in by the caller. onBindViewHolder first
 * detaches the listeners a recycled holder still carries. It then resets the checkbox to unchecked
 * and the amount to "0", and only after that attaches new listeners for the current item and
 * position. Finally it checks the box, so binding any row triggers the listener's onBillClick for
 * that row. The listener must be non-null, because every callback calls it without a check.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.models.finances.Bill;

import java.util.List;

public class PaymentDepositAdapter extends BaseRecyclerViewAdapter<Bill> {

    /**
     * Gets every checkbox and amount event from all rows, together with the bill, the holder and
     * the position.
     */
    protected PaymentDepositAdapterListener mListener;
    public PaymentDepositAdapter(List<Bill> items,PaymentDepositAdapterListener listener) {
        super(items);
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_tagihan_deposit, parent, false);
        context = parent.getContext();
        return new PaymentDepositHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        try {

            final Bill item = items.get(position);
            final PaymentDepositHolder mHolder = (PaymentDepositHolder)holder;

            // Odd positions are tinted blue and even ones white, for example row 1 blue and row 2
            // white.
            if (position % 2 == 1) {
                mHolder.llTagihanDeposit.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_25));
            } else {
                mHolder.llTagihanDeposit.setBackgroundColor(ContextCompat.getColor(context,R.color.pure_white));
            }

            String billType = "-";
            if(item.getBillType()!=null){
                billType = item.getBillType().getName();

            }
            // An instalment number of 0 adds no label, while 2 gives "Ke-2".
            String cicilanke = item.getBillTo()==0?"":"Ke-" + item.getBillTo();

            // Only the "Semester " prefix is removed from the period name; a bill without a
            // period shows "-" there, as one without a type does.
            mHolder.tvTagihan.setText(billType + " " + cicilanke + " " + (item.getPeriod() == null ? "-" : item.getPeriod().getName().replace("Semester ","")));
            mHolder.tvNominal.setText(kursIndonesia.format(item.getAmount()));
            // Removing the previous watcher first means the reset to "0" below does not report an
            // edit of a recycled row's old bill to the listener.
            if (mHolder.totalWatcher != null) {
                mHolder.etTotal.removeTextChangedListener(mHolder.totalWatcher);
            }
            // The old checkbox listener is cleared before unchecking, so the reset neither calls
            // onBillClick nor changes the amount for the row's previous bill.
            mHolder.ckTagihan.setOnCheckedChangeListener(null);
            mHolder.ckTagihan.setChecked(false);
            // This runs while the row has no watcher, so resetting the amount makes no listener
            // calls.
            mHolder.etTotal.setText("0");

            mHolder.ckTagihan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking hands the bill to the listener. Unchecking puts the amount back to
                    // "0", and this goes through the watcher, so onBillBeforeChange and
                    // onBillChange still fire.
                    if(b){
                        mListener.onBillClick(item,mHolder,position);
                    }else{
                        mHolder.etTotal.setText("0");
                    }
                }
            });

            // The watcher is kept on the holder so the next bind removes it before adding its own.
            mHolder.totalWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after){
                    mListener.onBillBeforeChange(item,mHolder,position);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count){
                    mListener.onBillChange(item,mHolder,position);
                }

                @Override
                public void afterTextChanged(Editable s){
                    // A cleared field is refilled with "0". That refill calls this watcher again,
                    // but the text is then no longer empty, so the loop ends after one pass.
                    if(String.valueOf(mHolder.etTotal.getText()).equalsIgnoreCase("")){
                        mHolder.etTotal.setText("0");
                    }

                }
            };
            // The watcher is attached only once the text reset is done, so from here on every edit
            // of the amount reaches the listener.
            mHolder.etTotal.addTextChangedListener(mHolder.totalWatcher);






            // The box was set unchecked above, so this always changes its state and calls
            // onBillClick for the current item once per bind.
            mHolder.ckTagihan.setChecked(true);




        }catch (NullPointerException e){
            // A NullPointerException stops the bind without any message. Listeners may already be
            // detached at that point, and the row keeps whatever state it had reached.
            return;
        }

    }

    /**
     * Callbacks through which the rows send bill choices and amount edits back to the adapter's
     * owner.
     */
    public interface PaymentDepositAdapterListener{

        void onBillClick(Bill item ,PaymentDepositHolder mHolder, int position);
        void onBillChange(Bill item,PaymentDepositHolder mHolder,int position);
        void onBillBeforeChange(Bill item,PaymentDepositHolder mHolder,int position);
    }


    public static class PaymentDepositHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ckTagihan)public CheckBox ckTagihan;
        @Bind(R.id.tvTagihan)public TextView tvTagihan;
        @Bind(R.id.tvNominal)public TextView tvNominal;
        @Bind(R.id.etTotal)public EditText etTotal;
        @Bind(R.id.llTagihanDeposit)public LinearLayout llTagihanDeposit;
        /**
         * The watcher attached by the latest bind, kept so that the next bind can detach exactly
         * that one.
         */
        private TextWatcher totalWatcher;

        public PaymentDepositHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


    }
}
