/*
 * Shows grade types as rows with a name, a proportion and a grade, and nests each type's own child
 * grade types in a RecyclerView inside the row. onCreateViewHolder inflates the row and stores the
 * parent's context in the inherited context field. onBindViewHolder reads that field for colors,
 * the nested layout manager and the toast, so binding relies on a holder having been created
 * first. The tree is drawn recursively: each child list gets a GradeTypeAdapter of its own. Rows
 * with children start expanded and toggle their child list when the main content is tapped.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.models.academics.GradeType;

import java.util.List;

public class GradeTypeAdapter extends BaseRecyclerViewAdapter<GradeType>  {

    public GradeTypeAdapter(List<GradeType> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade_type, parent, false);
        // Stored in the inherited field, where onBindViewHolder reads it.
        context   = parent.getContext();

        return new GradeTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final GradeType item = items.get(position);
            final GradeTypeHolder viewHolder = (GradeTypeHolder) holder;

            viewHolder.vLine.setBackgroundColor(ContextCompat.getColor(context, R.color.green_100));

            viewHolder.tvName.setText(item.getName());

            // A proportion of 30 shows as 30%.
            viewHolder.tvProportion.setText(item.getProportion() + "%");

            // The calculation follows the grade in brackets; a grade of 85 with a calculation of
            // 80 shows as 85 (80).
            viewHolder.tvGrade.setText(item.getGrade() + " (" + item.getCalculation() + ")");

            // A null child list and an empty one are both treated as a leaf row.
            if (item.getGradeTypes() != null && item.getGradeTypes().size() > 0) {
                viewHolder.llSubGradeType.setVisibility(View.VISIBLE);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                viewHolder.rvSubGradeType.setLayoutManager(linearLayoutManager);

                // Each bind builds a fresh adapter over the children, so every deeper level reuses
                // the same row layout.
                GradeTypeAdapter gradeTypeAdapter = new GradeTypeAdapter(item.getGradeTypes());
                viewHolder.rvSubGradeType.setAdapter(gradeTypeAdapter);

                // The click listener is only set when there are children; a row without children
                // clears any listener from an earlier bind.
                viewHolder.llMainContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any state other than VISIBLE, INVISIBLE included, counts as hidden and
                        // becomes VISIBLE on tap.
                        if (viewHolder.llSubGradeType.getVisibility() == View.VISIBLE)
                            viewHolder.llSubGradeType.setVisibility(View.GONE);
                        else
                            viewHolder.llSubGradeType.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                viewHolder.llSubGradeType.setVisibility(View.GONE);
                viewHolder.llMainContent.setOnClickListener(null);
            }
        } catch (NullPointerException ex) {
            // A null met while binding stops the bind here with a short toast, and the row keeps
            // whatever was set before the null.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds one row's views; ButterKnife fills the annotated fields in the constructor, so they
     * are usable as soon as the holder exists.
     */
    public static class GradeTypeHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llGradeType)     LinearLayout llGradeType;
        @Bind(R.id.llMainContent)     LinearLayout llMainContent;
        @Bind(R.id.tvName)          TextView tvName;
        @Bind(R.id.tvProportion)    TextView tvProportion;
        @Bind(R.id.tvGrade)         TextView tvGrade;
        @Bind(R.id.llSubGradeType)     LinearLayout llSubGradeType;
        @Bind(R.id.rvSubGradeType)     RecyclerView rvSubGradeType;
        @Bind(R.id.vLine)           View vLine;

        public GradeTypeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
