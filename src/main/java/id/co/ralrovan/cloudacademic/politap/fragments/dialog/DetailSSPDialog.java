/*
 * Shows a subject's syllabus and its list of course material in a full-screen dialog.
 * onCreateDialog binds the views, shows the no-material message and starts loadSylabus with the
 * subject and curriculum ids from the arguments. When that request succeeds, it fills the four
 * HTML sections and chains loadTimeline. loadTimeline fetches the material list and, if any items
 * came back, replaces the message with the list. Each request ends by having the activity check
 * the token and the login state.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.SubjectMaterialAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.HtmlTagHandler;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.academics.Subject;
import id.co.ralrovan.cloudacademic.politap.models.academics.SubjectMaterial;
import id.co.ralrovan.cloudacademic.politap.repositories.Repository;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

import java.util.ArrayList;
import java.util.List;

public class DetailSSPDialog extends DialogFragment {
    /**
     * Host activity, set in onAttach. It gives the session token and the token and auth checks.
     */
    protected AuthController activity;

    protected LinearLayoutManager layoutManager;

    /**
     * Shared by both loads and replaced at the start of each one. The tasks read this field rather
     * than a copy, so callbackStatus sees whichever repository was stored last.
     */
    private Repository repository;

    private SubjectMaterialAdapter adapter;

    private Subject subject;
    /**
     * Starts empty and is replaced by the request result, which may be null.
     */
    private List<SubjectMaterial> subjectMaterials = new ArrayList<>();

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.rvItem)
    RecyclerView rvItem;

    @Bind(R.id.tvDescription)
    TextView tvDescription;
    @Bind(R.id.tvPurpose)
    TextView tvPurpose;
    @Bind(R.id.tvApproach)
    TextView tvApproach;
    @Bind(R.id.tvEvaluation)
    TextView tvEvaluation;

    @Bind(R.id.tvHaveNoPost)
    TextView tvHaveNoPost;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.FullscreenAppCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_detail_ssp);
        ButterKnife.bind(this, dialog);

        // Loading starts only after binding, because the callbacks write into the bound views.
        loadSylabus(true, getArguments().getString("subjectId"), getArguments().getString("curriculumId"));

        // The message stays shown until loadTimeline finds at least one item.
        tvHaveNoPost.setText("Belum ada rincian materi.");
        tvHaveNoPost.setVisibility(View.VISIBLE);
        return dialog;
    }

    protected void loadSylabus(final boolean progress, final String subjectId, final String curriculumId) {
        this.repository = new StudyRepository(activity.getSessionManager().getToken());
        // When progress is true the progress bar is handed to the task; when it is false, null
        // goes in its place.
        RequestQueryAsyncTask asyncTask = new RequestQueryAsyncTask(progress ? progressBar: null, activity.getSessionManager().getToken()) {

            @Override
            public void onCreateRequest() {
                // The cast is needed because the field is typed as Repository. Every assignment in
                // this class stores a StudyRepository.
                subject = ((StudyRepository) repository).getSubjectSylabus(subjectId, curriculumId);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // Each section is null-checked before Html.fromHtml, so a missing section leaves
                // its TextView with whatever text the layout gives it.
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

                // The material list is requested only after the syllabus call succeeds, and
                // subjectId is passed in as judulPertemuan.
                loadTimeline(true, subjectId, curriculumId);
            }

            @Override
            public void afterCallbackRequest() {
                // loadTimeline ends with the same two checks, so both requests finish with a token
                // check followed by an auth check.
                activity.validateToken(getSystem());
                activity.validateAuth();
            }
        };

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected void loadTimeline(final boolean progress, final String judulPertemuan, final String curriculumId) {
        this.repository = new StudyRepository(activity.getSessionManager().getToken());
        RequestQueryAsyncTask asyncTask = new RequestQueryAsyncTask(progress ? progressBar: null, activity.getSessionManager().getToken()) {

            @Override
            public void onCreateRequest() {
                subjectMaterials = ((StudyRepository) repository).getSubjectMaterial(judulPertemuan, curriculumId);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {

                // A null or empty result keeps the message visible. Any non-empty list hides it
                // and fills rvItem.
                if (subjectMaterials != null && subjectMaterials.size() > 0) {
                    tvHaveNoPost.setVisibility(View.GONE);
                    adapter = new SubjectMaterialAdapter(subjectMaterials);
                    // A fresh layout manager is built here because one LayoutManager instance can
                    // be attached to only one RecyclerView. This local one shadows the field set
                    // in onCreate.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    rvItem.setLayoutManager(layoutManager);
                    // With nested scrolling off, the list stops dispatching its scrolls to a
                    // nested-scrolling parent.
                    rvItem.setNestedScrollingEnabled(false);
                    rvItem.setAdapter(adapter);
                } else {
                    tvHaveNoPost.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterCallbackRequest() {
                activity.validateToken(getSystem());
                activity.validateAuth();
            }
        };

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not an AuthController. onCreate and
        // both loads depend on this field.
        this.activity = (AuthController) activity;
    }


}
