/*
 * Shows a subject's RPS entries below a single header row. Position 0 is a header built from the
 * Subject itself, and each later position p shows the RPS entry at index p - 1. That is why
 * getItemCount adds one and getItemViewType returns 0 only for position 0. onCreateViewHolder
 * picks the layout from that view type, and tapping an entry row toggles its detail section.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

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
import id.co.ralrovan.cloudacademic.politap.models.academics.RPS;
import id.co.ralrovan.cloudacademic.politap.models.academics.Subject;

public class RPSAdapter extends BaseRecyclerViewAdapter<RPS> {

    private Subject subject;

    public RPSAdapter(Subject subject) {
        // subject must not be null, because getRpsList is called on it before the field is set.
        super(subject.getRpsList());
        this.subject = subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
        // Replaces both the header source and the list in one step, so the header and the entries
        // describe the same subject.
        this.items = subject.getRpsList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        this.context = parent.getContext();
        // Type 0 inflates header_rps and type 1 inflates item_rps. Any other type throws, and
        // getItemViewType here returns only 0 or 1.
        switch (viewType){
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_rps, parent, false);
                return new RPSHeaderHolder(v);
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rps, parent, false);
                return new RPSHolder(v);
            default:
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try{
            if(holder instanceof RPSHeaderHolder){
                RPSHeaderHolder rpsHeaderHolder = (RPSHeaderHolder) holder;

                rpsHeaderHolder.tvSubjectName.setText(subject.getName());
                // Subject id S1 with 3 credits, for example, shows "S1 - 3 sks".
                rpsHeaderHolder.tvCodeAndCredit.setText(subject.getSubjectId() + " - "+ subject.getCredit() + " sks");
                rpsHeaderHolder.tvSemester.setText("Semester "+ subject.getSemester());
                // Counts the entries in the subject's list, so 16 entries give "Jumlah pertemuan:
                // 16 minggu".
                rpsHeaderHolder.tvTotalMeeting.setText("Jumlah pertemuan: "+ subject.getRpsList().size() + " minggu");
                rpsHeaderHolder.tvTIU.setText(subject.getPurpose());
            }
            else if(holder instanceof RPSHolder){
                final RPSHolder rpsHolder = (RPSHolder) holder;
                // position 0 is the header, so items are shifted by one
                final RPS item = items.get(position - 1);

                rpsHolder.tvMeetingTo.setText("Minggu ke-" + item.getMeetingTo());
                rpsHolder.tvMainTopic.setText(item.getMainTopic());
                rpsHolder.tvLearningObjective.setText(item.getLearningObjectives());
                rpsHolder.tvSubMainTopic.setText(item.getSubMainTopic());

                // Each bind sets a new listener that replaces the old one. The listener captures
                // this holder, so the toggle acts on the row that was tapped.
                rpsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isShown is true only when the detail view and all its ancestors are
                        // visible. A visible detail is therefore hidden, and a gone one is shown.
                        if(rpsHolder.llRPSDetail.isShown()){
                            rpsHolder.llRPSDetail.setVisibility(View.GONE);
                        }else{
                            rpsHolder.llRPSDetail.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }catch (NullPointerException e){
            // A null subject field or null entry stops binding midway. What was set stays, and a
            // short toast is shown.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, so four entries give five rows at positions 0 to 4.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0)
            return 0;
        else
            return 1;
    }

    public static class RPSHeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvSubjectName)
        TextView tvSubjectName;

        @Bind(R.id.tvCodeAndCredit)
        TextView tvCodeAndCredit;

        @Bind(R.id.tvSemester)
        TextView tvSemester;

        @Bind(R.id.tvTotalMeeting)
        TextView tvTotalMeeting;

        @Bind(R.id.tvTIU)
        TextView tvTIU;

        public RPSHeaderHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class RPSHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tvMeetingTo)
        TextView tvMeetingTo;

        @Bind(R.id.tvMainTopic)
        TextView tvMainTopic;

        @Bind(R.id.llRPSDetail)
        LinearLayout llRPSDetail;

        @Bind(R.id.tvLearningObjective)
        TextView tvLearningObjective;

        @Bind(R.id.tvSubMainTopic)
        TextView tvSubMainTopic;

        public RPSHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
