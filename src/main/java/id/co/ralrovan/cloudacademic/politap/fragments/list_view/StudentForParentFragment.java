/*
 * Shows the students linked to a parent account and keeps the chosen one's nim in a private
 * SharedPreferences file, so the choice survives restarts. settingAdapterAndViews opens the
 * preferences, reads any saved nim and builds an adapter whose checkbox callback stores a newly
 * checked student. A check box is turned back on, with a toast, when its student's id equals the
 * saved value. When nothing is saved yet, each load stores the first returned student's nim. Loads
 * are unpaginated and come from StudentRepository.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.StudentForParentAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;
import id.co.ralrovan.cloudacademic.politap.repositories.StudentRepository;

import java.util.List;

public class StudentForParentFragment extends RecyclerViewFragment<Student> {

    /**
     * The preferences, the editor and the nim field are set up in settingAdapterAndViews, before
     * the adapter exists.
     */
    SharedPreferences sharedPreferences;
    public static final String STUDENT_FOR_PARENT_PREFERENCE = "student_for_parent_preference";
    public static final String PREF_STUDENT_NIM = "pref_student_nim";
    String nim;
    SharedPreferences.Editor editor;

    @Override
    protected boolean usePagination() {
        return false;
    }

    @Override
    protected void setRepository() {
        repository = new StudentRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        sharedPreferences = getContext().getSharedPreferences(STUDENT_FOR_PARENT_PREFERENCE,
                Context.MODE_PRIVATE);
        // nim stays null when nothing has been saved, and that null is what the adapter first
        // receives.
        nim = sharedPreferences.getString(PREF_STUDENT_NIM, null);
        editor = sharedPreferences.edit();
        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_student));
        adapter = new StudentForParentAdapter(getList(),
                new StudentForParentAdapter.OnSpecificPartClickListener() {
                    @Override
                    public void onCheckBoxClick(CheckBox checkBox, Student student, boolean isChecked) {
                        Log.d("test", isChecked + " " + student.getId() + " " + nim);
                        if (isChecked) {
                            // The assignment inside putString updates the field and the preference
                            // in one step, and apply writes the preference asynchronously.
                            editor.putString(PREF_STUDENT_NIM, nim = student.getNim());
                            editor.apply();
                            ((StudentForParentAdapter) adapter).setNim(nim);
                            // Every row is redrawn so all rows reflect the new nim.
                            adapter.notifyDataSetChanged();
                        } else {
                            if (student.getId().equals(nim)) {
                                checkBox.setChecked(true);
                                Toast.makeText(activity, "Pastikan anda memilih setidaknya satu mahasiswa", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, nim);
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<Student> setRequestTimeline(int page, String keyword) {
        // The parent's students come back as one list, and the page and keyword are ignored.
        List<Student> data = ((StudentRepository) repository).getStudentFromParent();

        // A default is stored only when no nim is saved and the list is non-empty, and here only
        // the preference and the adapter receive the first student's nim, while the field keeps
        // its previous value.
        if (Strings.isNullOrEmpty(nim) && data.size() > 0) {
            editor.putString(PREF_STUDENT_NIM, data.get(0).getNim());
            editor.apply();
            ((StudentForParentAdapter) adapter).setNim(data.get(0).getNim());
        }

        return data;
    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    protected void onLongClickRVMain(View view, int position) {

    }

    @Override
    protected void setRequestDelete(Student student) {

    }

    @Override
    protected void customFilter(Student student, String keyword) {

    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    protected void trackPeriode(String keyword) {

    }

    @Override
    protected void trackAnalytic() {
        // The analytics event uses the default role's name as category and this class's simple
        // name as action, followed by a screen view under that name.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(StudentForParentFragment.this.getClass().getSimpleName())
                .build());
        mTracker.setScreenName(StudentForParentFragment.this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
