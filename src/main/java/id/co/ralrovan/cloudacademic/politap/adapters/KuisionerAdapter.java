/*
 * Shows questionnaire questions, each with a new radio group of four fixed answer labels. The
 * adapter extends RecyclerView.Adapter directly and gets its context through the constructor. On
 * every bind it builds a container holding a RadioGroup and swaps it in place of the container
 * from the earlier bind, which it finds by the fixed id BOTTOM_ID. Tapping an answer prints the
 * row position and the chosen label to standard output.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.models.persons.Kuisioner;

import java.util.List;

public class KuisionerAdapter extends
        RecyclerView.Adapter<KuisionerAdapter.MyViewHolder> {
    final int TOP_ID = 3;
    /**
     * Set on each answer container so the next bind of the same row can find and remove it.
     */
    final int BOTTOM_ID = 4;
        /**
         * Answer labels in display order; each label's index is also its RadioButton id.
         */
        String[] menu = {"Sangat Baik","Baik","cukup","Kurang"};
    private List<Kuisioner> kuisionerList;
    /**
     * Context given by the caller, used to create the answer views and the toast.
     */
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView quiz;
        public LinearLayout linearLayoutMenu;

        //inisialisasi layout item_kuisioner.xml
        public MyViewHolder(View view) {
            super(view);
            quiz = (TextView) view.findViewById(R.id.tvQuiz);
            // Container that receives the answer group on each bind.
            linearLayoutMenu =  (LinearLayout)view.findViewById(R.id.liniearMenu);

        }
    }

    public KuisionerAdapter(List<Kuisioner> kuisionerList,Context context) {
        this.kuisionerList = kuisionerList;
        this.context = context;
    }

    @Override
    //pemanggilan layout item_kuisioner.xml
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_kuisioner, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    //pengisian value di item_kuisioner.xml
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            final Kuisioner kuisioner = kuisionerList.get(position);
            //setText untuk ngebangkitin value di layout item_kuisioner.xml
            holder.quiz.setText(kuisioner.getQuiz());
            //membuat menu rescyclerview
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setId(BOTTOM_ID);
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // A new RadioGroup per bind means a recycled row starts with no answer checked.
            RadioGroup radioGroup = new RadioGroup(context);
            for (int i = 0; i < menu.length; i++) {
                RadioButton rdbtn = new RadioButton(context);
                rdbtn.setAllCaps(false);
                rdbtn.setText(menu[i]);
                // Ids 0 to 3 match the indexes into menu, which the click handler relies on to
                // look the label up again.
                rdbtn.setId(i);
                rdbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the second button on row 5 prints "5 Baik", since v.getId() is 1
                        // and position was captured at bind time.
                        System.out.println(position +" "+ menu[v.getId()]);
                    }
                });
                radioGroup.addView(rdbtn);
            }
            // The container from an earlier bind is removed before the new one is added, so a
            // recycled row shows one set of answer buttons.
            linearLayout.addView(radioGroup);
            // findViewById searches this container's subtree; on a row's first bind it finds
            // nothing, so nothing is removed.
            View oldMenu = holder.linearLayoutMenu.findViewById(BOTTOM_ID);
            if (oldMenu != null) {
                holder.linearLayoutMenu.removeView(oldMenu);
            }
            //menambah menu ke item rescyclerview
            holder.linearLayoutMenu.addView(linearLayout);
        } catch (NullPointerException ex) {
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    //menghitung berapa Kuisioner yang dimiliki
    public int getItemCount() {
        // Reads the size of the list passed to the constructor each time it is asked.
        return kuisionerList.size();
    }
}
