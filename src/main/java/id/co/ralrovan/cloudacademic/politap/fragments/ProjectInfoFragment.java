/*
 * Shows one student's final project, with titles, status, topic, abstract and supervisors, for the
 * student number passed to newInstance. newInstance puts the number in the arguments and onCreate
 * reads it back. onAttach keeps the host as an AuthController. onCreateView builds the repository
 * from the session token and starts a request. Its success fills the views or shows the no-project
 * message, and afterwards the host validates the token and auth.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.BaseRequestAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.academics.Project;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectPreceptor;
import id.co.ralrovan.cloudacademic.politap.repositories.StudentProjectRepository;

import java.util.ArrayList;
import java.util.List;

public class ProjectInfoFragment extends BaseFragment {
    protected View v;
    protected AuthController activity;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    protected StudentProjectRepository repository;
    @Bind(R.id.svProjectContainer)
    ScrollView svProjectContainer;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTittleEn)
    TextView tvTittleEn;
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvTopic)
    TextView tvTopic;
    @Bind(R.id.tvAbstraction)
    TextView tvAbstraction;
    @Bind(R.id.tvGuidance)
    TextView tvGuidance;
    @Bind(R.id.tvNoFinalProject)
    TextView tvNoFinalProject;

    /**
     * Argument key written by newInstance and read in onCreate.
     */
    private static final String NIM = "nim";
    private String studentNim;

    protected Project project;

    /**
     * Passing the number through arguments keeps it available when the framework recreates the
     * fragment with the empty constructor.
     */
    public static ProjectInfoFragment newInstance(String paramNim) {
        ProjectInfoFragment fragment = new ProjectInfoFragment();
        Bundle args = new Bundle();
        args.putString(NIM, paramNim);
        fragment.setArguments(args);
        return fragment;
    }

    public ProjectInfoFragment() {
        // Required empty public constructor for bundle.
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments studentNim stays null, and that null is what the request passes to
        // getStudentProject.
        if (getArguments() != null) {
            studentNim = getArguments().getString(NIM);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        v = inflater.inflate(R.layout.fragment_project_info, container, false);
        ButterKnife.bind(this, v);

        // A new repository is built each time the view is created, using the token current at that
        // moment.
        repository = new StudentProjectRepository(activity.getSessionManager().getToken());

        BaseRequestAsyncTask requestQueryAsyncTask = new RequestQueryAsyncTask(progressBar, activity.getSessionManager().getToken()) {

            @Override
            public void onCreateRequest() {
                project = repository.getStudentProject(studentNim);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // A null project hides the details and shows only the no-project message.
                if (project == null) {
                    svProjectContainer.setVisibility(View.GONE);
                    tvNoFinalProject.setVisibility(View.VISIBLE);
                } else {
                    svProjectContainer.setVisibility(View.VISIBLE);
                    tvNoFinalProject.setVisibility(View.GONE);
                    tvTitle.setText(project.getTitle());
                    tvTittleEn.setText(project.getTitleEn());
                    tvStatus.setText(project.getStatus());
                    tvTopic.setText(project.getTopic());
                    tvAbstraction.setText(project.getAbstraction());

                    // Each supervisor becomes a line made of its type, a period and the employee's
                    // name, joined with newlines. For example, types 1 and 2 with names X and Y
                    // give "1. X" and "2. Y" on two lines. With no supervisors the guidance text
                    // keeps its layout default.
                    if (project.getProjectPreceptors() != null && project.getProjectPreceptors().size() > 0) {
                        List<String> guidances = new ArrayList<>();

                        for (ProjectPreceptor projectPreceptor : project.getProjectPreceptors()) {
                            guidances.add(projectPreceptor.getType() + ". " + projectPreceptor.getEmployee().getName());
                        }

                        tvGuidance.setText(Strings.join(guidances, "\n"));
                    }
                }
            }

            @Override
            public void afterCallbackRequest() {
                activity.validateToken(getSystem());
                activity.validateAuth();
            }
        };

        // Runs on AsyncTask's shared thread pool rather than the default serial executor.
        requestQueryAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        trackAnalytic();
        return v;
    }

    /**
     * Sends an event whose category is the default role's name, read from the inherited
     * sessionManager, and whose action is this class's simple name. It then records a screen view.
     */
    private void trackAnalytic() {
        mTracker.send(new HitBuilders.EventBuilder().setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName())
                .build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host is not an AuthController;
        // onCreateView relies on this field for the token and the validation callbacks.
        this.activity = (AuthController) context;
    }
}
