/*
 * Drives MainActivity's navigation drawer. When the activity is created, it picks the menu list
 * and the first screen from the session's default role. setNavHeader fills the header with the
 * cover image, the user's photo, name and username, and a department line. The host must be a
 * MainActivity, stored in onAttach before onCreateView uses it. Menu entries come from NavMenu and
 * are shown through NavMenuAdapter.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.NavMenuAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.StudentForParentFragment;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.models.publics.User;
import id.co.ralrovan.cloudacademic.politap.models.views.NavMenu;

public class DrawerFragment extends Fragment {
    protected View v;
    protected NavMenuAdapter adapter;
    protected MainActivity activity;

    @Bind(R.id.imgCover)
    ImageView imgCover;
    @Bind(R.id.imgPhoto)
    ImageView imgPhoto;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvNI)
    TextView tvNI;
    @Bind(R.id.tvDepartment)
    TextView tvDepartment;
    @Bind(R.id.rvNavMenu)
    RecyclerView rvNavMenu;

    private Context context;
    private SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        v = inflater.inflate(R.layout.fragment_drawer, container, false);
        ButterKnife.bind(this, v);

        context = getContext();
        // activity is already set here because onAttach runs before onCreateView; setNavHeader
        // uses this instance for the university name and the base URL.
        sessionManager = new SessionManager(activity);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rvNavMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        Logger.v("check_role_name", activity.getSessionManager().getDefaultRole().getName() + "|" + activity.getSessionManager().getDefaultRoleId());

        // Each role gets its own menu, and the lecturer, parent and PAKAD menus also receive how
        // many roles the user holds. A role matching none of the four leaves adapter unset, so the
        // list shows nothing.
        if(activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_STUDENT)){
            adapter = new NavMenuAdapter(NavMenu.getMenuStudent(getResources()), activity, activity);


            // When the activity was opened from a notification, no initial fragment is pushed
            // here; otherwise students start on the dashboard with the H2H and VA payment flags.
            if(!activity.getIntent().getBooleanExtra("startFromNotification", false))
                activity.changeFragment(DashboardFragment.newInstance(activity, activity.isPayH2H(), activity.isPayVA()));
        }
        else if(activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_LECTURE)){
            adapter = new NavMenuAdapter(NavMenu.getMenuLecture(getResources(),activity.getSessionManager().getRoles().size()), activity, activity);
            if(!activity.getIntent().getBooleanExtra("startFromNotification", false))
                activity.changeFragment(DashboardFragment.newInstance(activity, activity.isPayH2H(), activity.isPayVA()));

        }
        else if(activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_PARENT)){
            adapter = new NavMenuAdapter(NavMenu.getMenuParent(getResources(),activity.getSessionManager().getRoles().size()), activity, activity);
            if(!activity.getIntent().getBooleanExtra("startFromNotification", false))
                activity.changeFragment(new StudentForParentFragment());
        }
        else if(activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_PAKAD)){
            adapter = new NavMenuAdapter(NavMenu.getMenuPakad(getResources(),activity.getSessionManager().getRoles().size()), activity, activity);
            if(!activity.getIntent().getBooleanExtra("startFromNotification", false))
                activity.changeFragment(DashboardFragment.newInstance(activity, activity.isPayH2H(), activity.isPayVA()));
        }


        // Turns off nested scrolling for the menu list.
        rvNavMenu.setNestedScrollingEnabled(false);
        rvNavMenu.setAdapter(adapter);
    }

    /**
     * Needs the views bound by onCreateView; it only reads session data, so calling it again
     * refreshes the header.
     */
    public void setNavHeader(){
        try {

            Log.d("lewat sini", "setNavHeader: ");
            User user = activity.getSessionManager().getUser();

            String fullName = user.getName();
            String NI = user.getUsername();

            // Only lecturers and students get a department line; for any other role it stays
            // empty.
            String department = "";
            if(activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_LECTURE)){
                department = sessionManager.getProperty("university_name").getValue();
            }else if(activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_STUDENT)){
                department = activity.getSessionManager().getStudent().getDepartment().getName();
            }


            String pathPhoto = user.getPhoto();

            String pathCover = SessionManager.getInstance(activity).getProperty("page_background").getValue();
            // Cuts the last 11 characters off the base URL before the relative photo path is
            // appended; for a 30-character base URL the first 19 characters are kept. The base URL
            // must be at least 11 characters long.
            String baseUrl = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length() - 11);

            if(!Strings.isNullOrEmpty(pathCover)){
                Log.d("pathCover", pathCover);
                // The cover path is loaded as given, while the photo path is joined to the trimmed
                // base URL.
                Glide.with(activity).load(pathCover).into(imgCover);
            }

            if(!Strings.isNullOrEmpty(pathPhoto)){
                Log.d("pathPhoto", pathPhoto);
                Glide.with(activity)
                        .load(baseUrl + pathPhoto)
                        .placeholder(R.drawable.ic_user_unknown)
                        .dontAnimate()
                        .signature(new StringSignature(String.valueOf(user.getUpdatedAt())))
                        .into(imgPhoto);
            }


            tvName.setText(fullName);
            tvNI.setText(NI);
            tvDepartment.setText(department);
        }catch (NullPointerException e){
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when hosted by any other activity.
        this.activity = (MainActivity)context;
    }
}
