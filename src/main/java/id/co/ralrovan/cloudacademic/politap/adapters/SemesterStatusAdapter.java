/*
 * Shows one row per Guardianship entry, one per semester, in a RecyclerView. onCreateViewHolder
 * inflates item_academic_status, keeps the parent's context for later colour and toast calls, and
 * wraps the row in a SemesterStatusHolder. onBindViewHolder shades alternate rows and draws a
 * round badge holding the semester number. It then writes the period, SKS, IPS and study status,
 * coloured by the status id. If a NullPointerException occurs while binding, a short toast is
 * shown instead.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.models.academics.Guardianship;

import java.util.Arrays;
import java.util.List;

public class SemesterStatusAdapter extends BaseRecyclerViewAdapter<Guardianship> {

    public SemesterStatusAdapter(List<Guardianship> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_academic_status, parent, false);
        // Stored for onBindViewHolder, which uses it for colours and for the toast.
        context = parent.getContext();
        return new SemesterStatusHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try{
            final Guardianship item = items.get(position);
            SemesterStatusHolder itemHolder = (SemesterStatusHolder) holder;
            // Odd positions get blue_25 and even ones pure_white, so position 0 is white and
            // position 1 is blue. Both branches set a colour, so a recycled row never keeps its
            // old shade.
            if (position % 2 == 1) {
                itemHolder.rlAcademicStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                itemHolder.rlAcademicStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }

            // Example: semester 3 draws a round colorPrimary badge with a bold "3" in
            // font_white_primary.
            TextDrawable textDrawable = TextDrawable.builder()
                    .beginConfig()
                        .textColor(ContextCompat.getColor(context, R.color.font_white_primary))
                        .toUpperCase()
                        .fontSize(56)
                        .bold()
                    .endConfig()
                    .buildRound(String.valueOf(item.getSemester()), ContextCompat.getColor(context, R.color.colorPrimary));

            itemHolder.imgSemester.setImageDrawable(textDrawable);
            if(item.getPeriod() != null) {
                itemHolder.tvSemester.setText(item.getPeriod().getName());
            }else{
                // A missing period shows the literal text "null".
                itemHolder.tvSemester.setText("null");
            }
            itemHolder.tvSKS.setText(item.getSks() + " SKS");
            if (item.getIps() != null) {
                itemHolder.tvIPS.setText("IPS: " + item.getIps());
            } else {
                // A missing IPS is shown as "IPS: 0.00" rather than left blank.
                itemHolder.tvIPS.setText("IPS: 0.00");
            }

            // A null study status throws here, after the fields above are already set, and jumps
            // to the toast.
            itemHolder.tvStatus.setText(item.getStudyStatus().getName().toUpperCase());
            // Ids D, M, N and P colour the status red, and C, L and W colour it orange. Any other
            // id, including a null one, colours it green. The match uses equals, so it is
            // case-sensitive: "d" falls through to green.
            String[] status_D = {"D","M","N","P"};
            String[] status_C = {"C","L","W"};
            if(Arrays.asList(status_D).contains(item.getStudyStatus().getId())) {
                itemHolder.tvStatus.setBackgroundResource(R.color.red_500);
            } else if (Arrays.asList(status_C).contains(item.getStudyStatus().getId())) {
                itemHolder.tvStatus.setBackgroundResource(R.color.orange_500);
            } else {
                itemHolder.tvStatus.setBackgroundResource(R.color.green_500);
            }
        }catch (NullPointerException e){
            // The toast is shown on every bind of a failing row, including each time it scrolls
            // back into view.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class SemesterStatusHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rlAcademicStatus) RelativeLayout rlAcademicStatus;
        @Bind(R.id.imgSemester) ImageView imgSemester;
        @Bind(R.id.tvSemester) TextView tvSemester;
        @Bind(R.id.tvSKS) TextView tvSKS;
        @Bind(R.id.tvIPS) TextView tvIPS;
        @Bind(R.id.tvStatus) TextView tvStatus;

        public SemesterStatusHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
