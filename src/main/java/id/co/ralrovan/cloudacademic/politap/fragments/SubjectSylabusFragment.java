/*
 * Shows the syllabus text of one subject in one curriculum, with both ids read from the fragment
 * arguments. Each time the view is created, it adds the nested material list once, then requests
 * the syllabus in the background. The four text views are filled from the HTML sections of the
 * answer. The host activity, taken in onAttach as an AuthController, supplies the session token
 * and checks the response status after the request.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.HtmlTagHandler;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.SubjectMaterialFragment;
import id.co.ralrovan.cloudacademic.politap.models.academics.Subject;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

/**
 * Syllabus tab of one class: the subject's description, purpose, approach and evaluation from
 * "study/subject", with the material breakdown below shown by a nested SubjectMaterialFragment.
 */
public class SubjectSylabusFragment extends BaseFragment {

    /**
     * Set in onAttach, which runs before onCreateView and therefore before loadSylabus uses it for
     * the token and the status checks.
     */
    private AuthController activity;
    private StudyRepository repository;
    /**
     * Written on the background thread by onCreateRequest and read afterwards in onSuccessRequest.
     */
    private Subject subject;
    protected View v;

    private ProgressBar progressBar;
    private TextView tvDescription;
    private TextView tvPurpose;
    private TextView tvApproach;
    private TextView tvEvaluation;

    public SubjectSylabusFragment() {}

    /**
     * Same argument keys as SubjectMaterialFragment and SubjectRPSFragment, so the ids can be
     * handed on to the nested material list unchanged.
     */
    public static SubjectSylabusFragment newInstance(String subjectId, String curriculumId) {
        SubjectSylabusFragment fragment = new SubjectSylabusFragment();

        Bundle args = new Bundle();
        args.putString("subjectId", subjectId);
        args.putString("curriculumId", curriculumId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        v = inflater.inflate(R.layout.fragment_subject_sylabus, container, false);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        tvDescription = (TextView) v.findViewById(R.id.tvDescription);
        tvPurpose = (TextView) v.findViewById(R.id.tvPurpose);
        tvApproach = (TextView) v.findViewById(R.id.tvApproach);
        tvEvaluation = (TextView) v.findViewById(R.id.tvEvaluation);

        // The arguments come only from newInstance; a fragment made without them fails here.
        String subjectId = getArguments().getString("subjectId");
        String curriculumId = getArguments().getString("curriculumId");

        // The material list is added once; the child manager keeps it (and rebuilds its view) when
        // the pager destroys and recreates this tab's view.
        if (getChildFragmentManager().findFragmentById(R.id.flMaterial) == null) {
            SubjectMaterialFragment materialFragment = SubjectMaterialFragment.newInstance(subjectId, curriculumId);
            // Its list base class clears the options menu; kept hidden so the tabs' menus stay.
            materialFragment.setMenuVisibility(false);
            // commit is asynchronous, so the child appears after this method returns, inside the
            // R.id.flMaterial container of the layout inflated above.
            getChildFragmentManager().beginTransaction().add(R.id.flMaterial, materialFragment).commit();
        }

        // Runs every time the view is created, so returning to the tab requests the syllabus
        // again.
        loadSylabus(subjectId, curriculumId);
        trackAnalytic();

        return v;
    }

    /**
     * A null subject or a null section keeps the layout's "not filled" text for that section.
     */
    protected void loadSylabus(final String subjectId, final String curriculumId) {
        repository = new StudyRepository(activity.getSessionManager().getToken());
        // The thread-pool executor lets this run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new RequestQueryAsyncTask(progressBar, activity.getSessionManager().getToken()) {

            @Override
            public void onCreateRequest() {
                subject = repository.getSubjectSylabus(subjectId, curriculumId);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                if (subject != null) {
                    if (subject.getDescription() != null)
                        tvDescription.setText(Html.fromHtml(subject.getDescription(), null, new HtmlTagHandler()));
                    if (subject.getPurpose() != null)
                        tvPurpose.setText(Html.fromHtml(subject.getPurpose(), null, new HtmlTagHandler()));
                    if (subject.getApproach() != null)
                        tvApproach.setText(Html.fromHtml(subject.getApproach(), null, new HtmlTagHandler()));
                    if (subject.getEvaluation() != null)
                        tvEvaluation.setText(Html.fromHtml(subject.getEvaluation(), null, new HtmlTagHandler()));
                }
            }

            @Override
            public void afterCallbackRequest() {
                // A non-zero code is shown as a toast, and the text views keep whatever text they
                // already held.
                if (getSystem().getCode() != 0) {
                    ApplicationUtils.toastMessage(activity, getSystem());
                }
                // Both checks run whatever the outcome.
                activity.validateToken(getSystem());
                activity.validateAuth();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends an event with the default role as category and the class name as action, then a screen
     * view under the class name, which is set first.
     */
    private void trackAnalytic() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(getClass().getSimpleName())
                .build());
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is LectureAcademicActivity, an AuthController.
        activity = (AuthController) context;
    }
}
