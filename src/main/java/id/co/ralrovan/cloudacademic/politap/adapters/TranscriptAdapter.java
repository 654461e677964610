/*
 * Shows one transcript card per Guardianship in a RecyclerView: the graduate credit total, the IPK
 * to two decimals, and a table with one row per Transcript. onCreateViewHolder inflates the card
 * and takes the parent's context. onBindViewHolder then uses that context to inflate rows, pick
 * colors and show messages. Each bind first trims the table back to its first two children and
 * then appends rows, so a recycled holder never keeps rows from its previous item. Missing data
 * ends the bind early with a toast.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.custom_views.Dialog_view;
import id.co.ralrovan.cloudacademic.politap.models.academics.Guardianship;
import id.co.ralrovan.cloudacademic.politap.models.academics.Transcript;

import java.util.List;

public class TranscriptAdapter extends BaseRecyclerViewAdapter<Guardianship> {

    /**
     * Starts as the constructor's context and is replaced by the parent's context each time a
     * holder is created.
     */
    private Context context;

    public TranscriptAdapter(List<Guardianship> guardianships, Context context) {
        super(guardianships);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transcript, parent, false);
        context = parent.getContext();
        return new TranscriptHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {

            Guardianship guard = items.get(position);
            TranscriptHolder itemHolder = (TranscriptHolder) holder;

            itemHolder.tvGraduateCredit.setText(String.valueOf(guard.getGraduateSks()));
            // Uses the default locale, so 3.456 becomes "3.46" and the decimal separator follows
            // the device locale.
            itemHolder.tvIPK.setText(String.format("%.2f", guard.getGraduateIpk()));
            List<Transcript> transcripts = guard.getTranscripts();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int tampung_draft;
            // Children after the first two were added by an earlier bind. With 7 children,
            // removeViews(2, 5) leaves only the first two in place.
            if (itemHolder.tableLayoutTranscript.getChildCount() > 2) {
                tampung_draft = itemHolder.tableLayoutTranscript.getChildCount();
                itemHolder.tableLayoutTranscript.removeViews(2, tampung_draft - 2);
            }
            // Row counter used only for striping: even rows get pure_white and odd rows blue_25,
            // so the first row is white.
            int i = 0;
            for (Transcript transcript : transcripts) {

                // Each row is inflated without a parent and is attached to the table by the
                // addView call below.
                TableRow myRow = (TableRow) inflater.inflate(R.layout.item_khs_subject, null);
                if (i % 2 == 0) {
                    myRow.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
                } else {
                    myRow.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
                }

                // A transcript with no subject still gets a row, with "null" as the name and "-"
                // as the credit.
                if (transcript.getSubject() != null) {
                    ((TextView) myRow.findViewById(R.id.tvSubject))
                            .setText(transcript.getSubject().getName());
                    ((TextView) myRow.findViewById(R.id.tvSks))
                            .setText(String.valueOf(transcript.getSubject().getCredit()));
                } else {
                    ((TextView) myRow.findViewById(R.id.tvSubject))
                            .setText("null");
                    ((TextView) myRow.findViewById(R.id.tvSks))
                            .setText("-");
                }
                // The score color comes from the first letter of the grade, and other letters keep
                // the layout's color. A null grade throws here and shows the incomplete-data
                // dialog for that row. The code then still sets the score text and adds the row.
                try {
                    if (transcript.getGradeAlphabet().startsWith("A")) {
                        ((TextView) myRow.findViewById(R.id.tvScore))
                                .setTextColor(ContextCompat.getColor(context, R.color.green_800));
                    } else if (transcript.getGradeAlphabet().startsWith("B")) {
                        ((TextView) myRow.findViewById(R.id.tvScore))
                                .setTextColor(ContextCompat.getColor(context, R.color.amber_700));
                    } else if (transcript.getGradeAlphabet().startsWith("C")) {
                        ((TextView) myRow.findViewById(R.id.tvScore))
                                .setTextColor(ContextCompat.getColor(context, R.color.blue_grey_500));
                    } else if (transcript.getGradeAlphabet().startsWith("D")) {
                        ((TextView) myRow.findViewById(R.id.tvScore))
                                .setTextColor(ContextCompat.getColor(context, R.color.red_500));
                    } else if (transcript.getGradeAlphabet().startsWith("E")) {
                        ((TextView) myRow.findViewById(R.id.tvScore))
                                .setTextColor(ContextCompat.getColor(context, R.color.red_700));
                    }
                } catch (NullPointerException e) {
                    Dialog_view.showDialogMessage(context, "Data transkrip anda tidak lengkap");
                }
                ((TextView) myRow.findViewById(R.id.tvScore))
                        .setText(transcript.getGradeAlphabet());

                itemHolder.tableLayoutTranscript.addView(myRow);
                i++;
            }

        } catch (NullPointerException e) {
            // Reached when, for example, the item, its transcript list or a transcript is null.
            // Rows already added before that point stay in the table.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the card's credit and IPK text views and the transcript table, filled in by
     * ButterKnife when the holder is built.
     */
    public static class TranscriptHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvGraduateCredit)
        TextView tvGraduateCredit;

        @Bind(R.id.tvIPK)
        TextView tvIPK;

        @Bind(R.id.tableLayoutTranscript)
        TableLayout tableLayoutTranscript;

        public TranscriptHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
