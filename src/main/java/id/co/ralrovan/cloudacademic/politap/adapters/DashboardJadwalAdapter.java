/*
 * Lists teaching sessions on the dashboard, one row per Teaching with a time range, subject,
 * meeting type and an optional room line. Each bind forwards a row tap to the listener given at
 * construction, with the item, holder and bind-time position, even when part of the row could not
 * be filled.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;

import java.util.List;

public class DashboardJadwalAdapter extends BaseRecyclerViewAdapter<Teaching> {
    protected DashboardJadwalAdapterListener mListener;

    public DashboardJadwalAdapter(List<Teaching> items, DashboardJadwalAdapterListener listener) {
        super(items);
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_jadwal, parent, false);
        context = parent.getContext();
        return new DashboardJadwalHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Teaching item = items.get(position);
        DashboardJadwalHolder appHolder = (DashboardJadwalHolder) holder;
        // The room line is hidden first so a recycled row does not keep it; it is shown again
        // below only for a non-empty room ID.
        appHolder.llRuangan.setVisibility(View.GONE);

        try {
            appHolder.tvJam.setGravity(Gravity.CENTER);
            // Times are joined as given, so a start of 08:00 and an end of 09:40 read "08:00 sd
            // 09:40".
            appHolder.tvJam.setText(item.getStartTime() + " sd " + item.getEndTime());
            appHolder.tvNamaMk.setText(item.getStudentGroup().getSubject().getName());
            appHolder.tvJenisPertemuan.setText(item.getType());
            // A null or empty room ID leaves the room line hidden from the reset above.
            if (item.getRoomId() == null || item.getRoomId().isEmpty()){
            }else {
                appHolder.llRuangan.setVisibility(View.VISIBLE);
                appHolder.tvRuangKuliah.setText(item.getRoom().getName());
            }

            appHolder.llItemJadwal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onJadwalClick(item,(DashboardJadwalHolder) holder, position);
                }
            });

        } catch (NullPointerException e){
            // A NullPointerException from any nested getter above ends the text updates at that
            // point; the tap listener is still attached here so the row stays clickable.
            appHolder.llItemJadwal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onJadwalClick(item,(DashboardJadwalHolder) holder, position);
                }
            });
        }

    }

    /**
     * Receives row taps with the item, its holder and the position from bind time.
     */
    public interface DashboardJadwalAdapterListener {
        public void onJadwalClick(Teaching items, DashboardJadwalHolder holder, int position);
    }

    public static class DashboardJadwalHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvJam)
        TextView tvJam;
        @Bind(R.id.tvNamaMk)
        TextView tvNamaMk;
        @Bind(R.id.tvJenisPertemuan)
        TextView tvJenisPertemuan;
        @Bind(R.id.tvRuangKuliah)
        TextView tvRuangKuliah;
        @Bind(R.id.llItemJadwal)
        LinearLayout llItemJadwal;
        @Bind(R.id.llRuangan)
        LinearLayout llRuangan;

        public DashboardJadwalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
