package id.co.ralrovan.cloudacademic.politap.fragments.tab_layout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.StudentClassKRSFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.StudentOtherClassKRSFragment;

import java.util.ArrayList;

/**
 * Tab host for a student's KRS: the classes of the student's own department and those of the
 * department chosen in the host's spinner; the page position is reported to the host activity.
 */
public class TLStudentKRSFragment extends BaseTabLayoutFragment {
    private StudentOtherClassKRSFragment studentOtherClassKRSFragment;
    private StudentClassKRSFragment studentClassKRSFragment;
    public static final String STUDENT_NIM = "nim";
    public static final String STUDENT_CURRENT_GUARDIANSHIP = "current_guardianship";
    public static final String DEPARTMENT_ID = "department_id";
    private String departmentId;
    private int tabPosition;
    /**
     * Set in onAttach from the host activity; onCreateView calls it at once, so attach must come
     * first.
     */
    onTabLayoutFragmentCommunicationListener mCallback;

    public interface onTabLayoutFragmentCommunicationListener
    {
        void onSetTabPosition(int position);
    }

    /**
     * If studentClassKRSFragment is null the catch calls it again and throws a second
     * NullPointerException, so setTitleAndFragment must have run before this is called.
     */
    public void filterData(String key) {
        try{
            studentClassKRSFragment.filterData(key);
        }catch (NullPointerException e){
            studentClassKRSFragment.filterData(null);
        }
    }

    public void setSelectedDepartmentId(String departmentId){
        this.departmentId = departmentId;
        // The other department's list follows the choice: reloaded once its view is up, otherwise
        // read from its arguments when the view is made.
        if (studentOtherClassKRSFragment == null)
            return;
        if (studentOtherClassKRSFragment.getView() != null)
            studentOtherClassKRSFragment.setDepartmentId(departmentId);
        else
            studentOtherClassKRSFragment.getArguments().putString(DEPARTMENT_ID, departmentId);
    }

    /**
     * Both values go into the arguments bundle and are read back in setTitleAndFragment to build
     * the child list fragment.
     */
    public static TLStudentKRSFragment newInstance(String nim, String guardianshipId){
        TLStudentKRSFragment lecturePresenceTaskStudentsFragment = new TLStudentKRSFragment();
        Bundle arg = new Bundle();
        arg.putString(STUDENT_NIM,nim);
        arg.putString(STUDENT_CURRENT_GUARDIANSHIP,guardianshipId);
        lecturePresenceTaskStudentsFragment.setArguments(arg);
        return  lecturePresenceTaskStudentsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass creates tabLayout and viewPager, so they must not be touched before this
        // call.
        View v =   super.onCreateView(inflater, container, savedInstanceState);
        // The selected position is sent once here so the activity knows the starting page before
        // any tab change.
        tabPosition = tabLayout.getSelectedTabPosition();
        mCallback.onSetTabPosition(tabPosition);

        //listener untuk mengirim screen tab ke activitynya
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change is forwarded, keeping the activity's tab position in step with
                // the pager.
                Logger.v("Selected","Page->"+position);
                mCallback.onSetTabPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        return v;
    }


    @Override
    protected void setTitleAndFragment() {
        // Reads both argument keys, so the fragment must be built through newInstance or
        // getArguments returns null.
        // After recreation the pager takes back the pages the child manager restored, so those
        // are the ones to talk to; new pages are made only when none was restored.
        studentClassKRSFragment = null;
        studentOtherClassKRSFragment = null;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof StudentClassKRSFragment) studentClassKRSFragment = (StudentClassKRSFragment) f;
            else if (f instanceof StudentOtherClassKRSFragment) studentOtherClassKRSFragment = (StudentOtherClassKRSFragment) f;
        }
        if (studentClassKRSFragment == null)
            studentClassKRSFragment = StudentClassKRSFragment.newInstance(getArguments().getString(STUDENT_NIM),getArguments().getString(STUDENT_CURRENT_GUARDIANSHIP));
        if (studentOtherClassKRSFragment == null)
            studentOtherClassKRSFragment = StudentOtherClassKRSFragment.newInstance(departmentId, getArguments().getString(STUDENT_CURRENT_GUARDIANSHIP));
        // Titles and fragments are matched by index.
        tabTitles = new ArrayList<String>(){{
            add("KRS");
            add("KRS Prodi Lain");
        }};
        tabFragments = new ArrayList<Fragment>(){{
            add(studentClassKRSFragment);
            add(studentOtherClassKRSFragment);
        }};
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casts the inherited activity field, not the context passed in; a host without the
            // interface fails here with a ClassCastException.
            mCallback = (onTabLayoutFragmentCommunicationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }
}
