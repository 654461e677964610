/*
 * Lists students as checkable rows in a RecyclerView and marks the row whose NIM equals the stored
 * nim. onCreateViewHolder inflates the row, stores the context and derives the photo URL prefix.
 * onBindViewHolder fills the photo, name, NIM and department text and the checkbox state. It then
 * wires the checkbox so that each click goes to the OnSpecificPartClickListener supplied by the
 * caller, together with the student and the new checked state. setNim changes which NIM counts as
 * selected.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.util.List;

public class StudentForParentAdapter extends BaseRecyclerViewAdapter<Student>
{
    private View view;
    SessionManager sessionManager;
    String urlImg;
    /**
     * Receives every checkbox click. It is called without a null check, so a null listener makes a
     * click throw.
     */
    private OnSpecificPartClickListener listener;
    /**
     * The NIM of the student to show as checked. When it is null or empty, no row is checked.
     */
    private String nim;

    public StudentForParentAdapter(List<Student> items, OnSpecificPartClickListener listener, String nim)
    {
        super(items);
        this.nim = nim;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Uses the row layout that contains the cbUser checkbox.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_checked, parent, false);
        context = parent.getContext();
        sessionManager = new SessionManager(context);
        // The base URL without its last 11 characters is the prefix for photo paths
        urlImg = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length() - 11);
        return new StudentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        try
        {
            final Student item = items.get(position);
            final StudentHolder h = (StudentHolder) holder;
            
            if (position % 2 == 1)
                h.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            else h.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));

            // The icon is chosen before the branch, because the Glide path also uses it as the
            // placeholder and as the image shown on error.
            int defaultIconResId = Person.getDefaultIcon(item.getGender());

            if (!Strings.isNullOrEmpty(item.getPhoto()))
            {
                // Changing updatedAt changes the signature, so Glide fetches the new photo instead
                // of the cached one. The default icon shows while the photo loads and if the load
                // fails.
                Glide.with(context)
                      .load(urlImg+item.getPhoto())
                      .dontAnimate()
                      .signature(new StringSignature(String.valueOf(item.getUpdatedAt())))
                      .error(defaultIconResId)
                      .placeholder(defaultIconResId)
                      .into(h.imgThumb);
            } else
            {
                // Cancels any pending load on this recycled view before the default icon is set.
                Glide.clear(h.imgThumb);
                h.imgThumb.setImageResource(defaultIconResId);
            }

            h.tvName.setText(item.getName());
            h.tvNIM.setText("NIM: " + item.getNim());

            // With a department the text reads, for example, "Informatics - 2016". Without one it
            // reads "Angkatan 2016".
            if (item.getDepartment()!=null)
            {
                h.tvDepartment.setText(item.getDepartment().getName()+" - "+item.getGeneration());
            }else h.tvDepartment.setText("Angkatan "+item.getGeneration());

            // Each bind sets the state explicitly, so a recycled row never keeps another student's
            // tick. With nim "123", only the row whose student NIM is "123" gets ticked. A null
            // student NIM throws here and ends in the catch below.
            if (!Strings.isNullOrEmpty(nim) && item.getNim().equals(nim))
            {
                h.cbUser.setChecked(true);
            }else
            {
                h.cbUser.setChecked(false);
            }

            // A new listener replaces the previous one on every bind, so a recycled checkbox
            // reports the student it currently shows.
            h.cbUser.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // By the time onClick runs, the click has already toggled the box, so
                    // isChecked gives the new state.
                    listener.onCheckBoxClick(h.cbUser, item, ((CheckBox)view).isChecked());
                }
            });
        } catch (NullPointerException e)
        {
            // Reached when, for example, a field of the item or one of the holder's views is null.
            // The row keeps whatever was set before the failure.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class StudentHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.llBg)
        LinearLayout llBg;

        @Bind(R.id.imgThumb)
        ImageView imgThumb;

        @Bind(R.id.tvName)
        TextView tvName;

        @Bind(R.id.tvNIM)
        TextView tvNIM;

        @Bind(R.id.tvDepartment)
        TextView tvDepartment;

        @Bind(R.id.cbUser)
        CheckBox cbUser;

        public StudentHolder(View itemView)
        {
            super(itemView);
            // A failed bind is only printed, which leaves the fields null. The first field used in
            // onBindViewHolder then throws, and the toast is shown.
            try
            {
                ButterKnife.bind(this, itemView);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only rows bound after this call use the new value. Rows already on screen keep their
     * checkbox state until they are bound again.
     */
    public void setNim(String nim)
    {
        this.nim = nim;
    }

    /**
     * Implemented by the caller to react when a student's checkbox is ticked or unticked.
     */
    public interface OnSpecificPartClickListener
    {
        void onCheckBoxClick(CheckBox checkBox, Student student, boolean isChecked);
    }
}
