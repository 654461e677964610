/*
 * Lists questionnaire questions, each with its number, its text and one radio button for each
 * answer option in the shared kuisionerJawabans list. Each bind clears the row's menu container
 * and builds a fresh RadioGroup. A click stores the chosen option's index under the question's
 * position in picked, and later binds read picked to check that option again. This lets answers
 * survive row recycling for as long as the adapter lives.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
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
import id.co.ralrovan.cloudacademic.politap.models.academics.KuisionerJawaban;
import id.co.ralrovan.cloudacademic.politap.models.academics.KuisionerPertanyaan;

import java.util.List;

public class KuisionerPertanyaanAdapter extends RecyclerView.Adapter<KuisionerPertanyaanAdapter.MyViewHolder> {

    private List<KuisionerPertanyaan> kuisionerList;
    /**
     * Answer options shared by every question. Each option's list index also serves as its radio
     * button id and as the value stored in picked.
     */
    private List<KuisionerJawaban> kuisionerJawabans;

    Context context;

    //constant
    final int TOP_ID = 3;
    final int BOTTOM_ID = 4;

    //answer option labels
    String[] menu = {"Sangat Baik","Baik","cukup","Kurang"};

    /**
     * The index of the answer picked per question position, so that a row rebound after moving
     * between questions shows its answer again.
     */
    private final SparseIntArray picked = new SparseIntArray();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView quiz,tvNomor;
        public LinearLayout linearLayoutMenu;

        public MyViewHolder(View view) {
            super(view);
            quiz = (TextView) view.findViewById(R.id.tvQuiz);
            tvNomor = (TextView) view.findViewById(R.id.tvNomor);
            linearLayoutMenu = (LinearLayout) view.findViewById(R.id.liniearMenu);
        }
    }


    public KuisionerPertanyaanAdapter(List<KuisionerPertanyaan> kuisionerList, List<KuisionerJawaban> kuisionerJawabans, Context context) {
        this.kuisionerList = kuisionerList;
        this.context = context;
        this.kuisionerJawabans = kuisionerJawabans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_kuisioner, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(KuisionerPertanyaanAdapter.MyViewHolder holder, final int position) {
        try {
            KuisionerPertanyaan pertanyaan = kuisionerList.get(position);
            holder.quiz.setText(pertanyaan.getPertanyaan());
            holder.tvNomor.setText(String.valueOf(pertanyaan.getNomor())+". ");
            // Views left in this recycled row by the previous question are removed first;
            // otherwise each bind would stack another group of options.
            holder.linearLayoutMenu.removeAllViews();

            LinearLayout layout = new LinearLayout(context);
            layout.setId(BOTTOM_ID);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);

            RadioGroup rg = new RadioGroup(context);
            // A new RadioGroup is created on every bind; the answer kept in picked is checked again.
            for(int i = 0; i < kuisionerJawabans.size(); i++){
                KuisionerJawaban jawaban = kuisionerJawabans.get(i);
                RadioButton radioButton = new RadioButton(context);
                radioButton.setAllCaps(false);
                radioButton.setText(jawaban.getJawaban());
                // The id is the option's index in kuisionerJawabans, so onClick can read it back
                // from the clicked view. Index 0 is a valid view id.
                radioButton.setId(i);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when this row was bound, so the answer is
                        // filed under that question.
                        picked.put(position, v.getId());
                        System.out.println(kuisionerJawabans.get(v.getId()).getJawaban());
                    }
                });
                rg.addView(radioButton);
                // picked.get returns -1 when the question has no answer yet, and -1 matches no
                // index, so all buttons start unchecked. For example, picked holding 2→1 checks
                // the second option on question 2 only. Checking the button after rg.addView lets
                // the group track it as its checked one.
                radioButton.setChecked(picked.get(position, -1) == i);
            }
            layout.addView(rg);
            holder.linearLayoutMenu.addView(layout);
        } catch (NullPointerException e){
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return kuisionerList.size();
    }
}
