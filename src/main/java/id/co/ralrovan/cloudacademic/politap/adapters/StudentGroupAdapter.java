/*
 * Shows study groups in a RecyclerView, one row per group with class name, subject code, credits
 * and lecturers. onCreateViewHolder inflates the row and stores the context. onBindViewHolder
 * fills a StudentGroupHolder: it alternates the background, builds the texts from the group's
 * subject when there is one, and lists the lecturer names one per line. A NullPointerException
 * while binding is caught and reported with a toast.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroupLecture;

import java.util.ArrayList;
import java.util.List;

public class StudentGroupAdapter extends BaseRecyclerViewAdapter<StudentGroup>
{
    public StudentGroupAdapter(List<StudentGroup> items)
    {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_group, parent, false);
        // The inherited context field is set here and read by onBindViewHolder for colours and
        // toasts.
        context = parent.getContext();
        return new StudentGroupHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        try
        {
            StudentGroup item = items.get(position);
            StudentGroupHolder h = (StudentGroupHolder) holder;

            // Odd positions are tinted blue_25 and even ones white. Setting a colour in both cases
            // stops recycled rows from keeping an old tint.
            if (position % 2 == 1)
                h.flStudyGroup.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            else h.flStudyGroup.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));

            // This view is always made visible for every row in this list.
            h.llForForum.setVisibility(View.VISIBLE);

            if (item.getSubject()!=null)
            {
                // A group named "A" with subject "Math" shows "Math (A)". With no group name it
                // shows only "Math".
                String groupName = item.getName() != null? " ("+item.getName()+")" : "";
                h.tvClassName.setText(item.getSubject().getName()+groupName);
                h.tvSubjectId.setText(item.getSubject().getSubjectId());
                // A credit value of 3 shows as "3 SKS".
                h.tvCredit.setText(String.valueOf(item.getSubject().getCredit()) + " SKS");
            }else
            {
                // Without a subject, the subject code is cleared and the credits read "? SKS".
                // Both views are still set, so a recycled row shows nothing left over from an
                // earlier group.
                h.tvClassName.setText(item.getName());
                h.tvSubjectId.setText("");
                h.tvCredit.setText("? SKS");
            }


            // A null or empty lecture list hides the view. Otherwise the view is shown again,
            // because a recycled row may have hidden it.
            if (item.getStudentGroupLectures()!=null && item.getStudentGroupLectures().size()>0)
            {
                List<String> lectureNames = new ArrayList<>();
                for (StudentGroupLecture lecture : item.getStudentGroupLectures())
                {
                    // A lecture with no employee throws here and ends in the catch below.
                    lectureNames.add(lecture.getEmployee().getName());
                }

                h.tvLectures.setVisibility(View.VISIBLE);
                // Two lecturers give two lines, separated by "\n".
                h.tvLectures.setText(Strings.join(lectureNames, "\n"));
            }else h.tvLectures.setVisibility(View.GONE);

        } catch (NullPointerException e)
        {
            // Reached when, for example, the item or a holder view is null. The row keeps whatever
            // was set before the failure.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the views of one group row. The constructor fills the annotated fields through
     * ButterKnife, using the ids given in the annotations.
     */
    public static class StudentGroupHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.flStudyGroup)
        FrameLayout flStudyGroup;

        @Bind(R.id.tvClassName)
        TextView tvClassName;

        @Bind(R.id.llForForum)
        LinearLayout llForForum;

        @Bind(R.id.tvSubjectAndType)
        TextView tvSubjectId;

        @Bind(R.id.tvCredit)
        TextView tvCredit;

        @Bind(R.id.tvLectures)
        TextView tvLectures;

        public StudentGroupHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
