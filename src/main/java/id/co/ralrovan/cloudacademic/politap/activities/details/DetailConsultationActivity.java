/*
 * Shows one consultation post with its comment thread and lets the user reply. onCreate parses the
 * consultation passed as JSON, wires the comment adapter and repository, then loadDetailPost
 * fetches the full record through a RequestQueryAsyncTask; on success setConsultation fills the
 * header views and the shared comment list is refilled. Pull-to-refresh reruns the same load
 * without the progress bar. Sending posts the text through the repository and, on success, appends
 * a locally built comment instead of reloading. The consultation field stays null until the first
 * load succeeds, and sending does nothing until then.
 */
package id.co.ralrovan.cloudacademic.politap.activities.details;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.ConsultationCommentAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;
import id.co.ralrovan.cloudacademic.politap.models.posts.Consultation;
import id.co.ralrovan.cloudacademic.politap.models.posts.ConsultationComment;
import id.co.ralrovan.cloudacademic.politap.repositories.ConsultationRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailConsultationActivity extends AuthController implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.etComment) EditText etComment;
    @Bind(R.id.imgBtnSend) ImageButton imgBtnSend;
    @Bind(R.id.rvComment) RecyclerView rvComment;
    @Bind(R.id.progressBar) ProgressBar progressBar;
    @Bind(R.id.swipeMain) SwipeRefreshLayout swipeMain;

    @Bind(R.id.flForum) FrameLayout flForum;
    @Bind(R.id.imgThumb) ImageView imgThumb;
    @Bind(R.id.tvPostHeader) TextView tvPostHeader;
    @Bind(R.id.tvDatetime) TextView tvDatetime;
    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.tvPost) TextView tvPost;
    @Bind(R.id.tvAttachment) TextView tvAttachment;
    @Bind(R.id.llAttachment) LinearLayout llAttachment;
    @Bind(R.id.tvComment) TextView tvComment;

    protected RecyclerView.LayoutManager layoutManager;
    protected ConsultationCommentAdapter adapter;
    /**
     * Read from the "isForPakad" intent extra and passed unchanged to both getDetail and
     * sentComment.
     */
    protected boolean isForPakad = false;
    /**
     * The same list object is given to the adapter, and loadDetailPost clears and refills it
     * before calling notifyDataSetChanged.
     */
    protected List<ConsultationComment> consultationCommentList = new ArrayList<>();
    protected ConsultationRepository repository;
    protected Consultation consultation;
    /**
     * consultationTmp is the copy parsed from the intent and only its id is used, to fetch the
     * full record that is stored in consultation.
     */
    protected Consultation consultationTmp;

    Gson gson;
    private String strObj;
    private String urlImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutManager = new LinearLayoutManager(this);
        setContentView(R.layout.activity_consultation);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Must run after setContentView and before any bound field is used, as flForum is on the
        // next lines.
        ButterKnife.bind(this);

        trackAnalytic();

        // The post header stays hidden until a load succeeds and makes it visible.
        flForum.setVisibility(View.GONE);

        swipeMain.setOnRefreshListener(this);

        isForPakad = getIntent().getBooleanExtra("isForPakad", false);
        strObj = getIntent().getStringExtra("consultation");

        gson = new Gson();
        consultationTmp = gson.fromJson(strObj, Consultation.class);

        // Drops the last 11 characters of the base URL; photo paths are appended to the result, so
        // a 40-character base leaves a 29-character prefix.
        urlImg = sessionManager.getBaseUrl().substring(0,sessionManager.getBaseUrl().length() - 11);

        rvComment.setLayoutManager(layoutManager);
        adapter = new ConsultationCommentAdapter(consultationCommentList);
        rvComment.setAdapter(adapter);

        // The repository holds the session token, and its getSystem result is the status each
        // request task reports.
        repository = new ConsultationRepository(sessionManager.getToken());

        // Passing true shows progressBar during the first load; refreshes pass false and rely on
        // the swipe spinner.
        loadDetailPost(true);

        imgBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or null text is ignored, as is any tap before the detail has loaded.
                if (consultation != null && !Strings.isNullOrEmpty(etComment.getText().toString())) {
                    new RequestQueryAsyncTask(progressBar,sessionManager.getToken()) {
                        @Override
                        public void onCreateRequest() {
                            repository.sentComment(consultation.getId(),etComment.getText().toString(),isForPakad);
                        }

                        @Override
                        protected ApplicationSystem callbackStatus() {
                            return repository.getSystem();
                        }

                        @Override
                        public void onSuccessRequest() {
                            // The new comment is built locally with the current time in
                            // milliseconds and the post's employee and student, so the list
                            // updates without another fetch.
                            ConsultationComment consultationComment = new ConsultationComment();
                            consultationComment.setDate(new Date().getTime());
                            consultationComment.setEmployee(consultation.getEmployee());
                            consultationComment.setStudent(consultation.getStudent());
                            // The text is read again here and cleared only after the item is
                            // added.
                            consultationComment.setDescription(etComment.getText().toString());

                            // The sender is "E" when the logged-in username equals the employee id
                            // and "S" when it equals the student id; with neither match the sender
                            // is left unset and only a debug line is logged.
                            if(sessionManager.getUser().getUsername().equals(consultation.getEmployee().getId())){
                                consultationComment.setSender("E");
                            }else if(sessionManager.getUser().getUsername().equals(consultation.getStudent().getId())){
                                consultationComment.setSender("S");
                            }else{
                                Log.d("cek_set_sender","ndak ketemu");
                            }
                            adapter.addItem(consultationComment);
                            etComment.setText("");
                        }

                        @Override
                        public void afterCallbackRequest() {
                            // Runs after the request whatever its outcome, checking the returned
                            // system status and the session.
                            validateToken(getSystem());
                            validateAuth();
                        }
                    }.execute();
                }
            }
        });
    }

    protected void trackAnalytic() {
        getAnalyticTracker().send(new HitBuilders.EventBuilder().setCategory(sessionManager.getDefaultRole().getName()).setAction(DetailConsultationActivity.class.getSimpleName()).build());
        getAnalyticTracker().setScreenName(DetailConsultationActivity.class.getSimpleName());
        getAnalyticTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Fetches the full consultation and refreshes the header and the comment list. It runs on the
     * thread pool executor, so it is not queued behind tasks started with execute(), such as the
     * send task.
     */
    protected void loadDetailPost(boolean isViewProgress) {
        new RequestQueryAsyncTask(isViewProgress ? progressBar : null,sessionManager.getToken()) {
            @Override
            public void onCreateRequest() {
                consultation = repository.getDetail(String.valueOf(consultationTmp.getId()),isForPakad);

            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                flForum.setVisibility(View.VISIBLE);

                setConsultation(consultation);

                // Clearing before addAll makes a refresh replace the comments rather than
                // duplicate them; a null comment list leaves the list empty.
                consultationCommentList.clear();
                if (consultation.getConsultationComments() != null) {
                    consultationCommentList.addAll(consultation.getConsultationComments());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterCallbackRequest() {
                // Runs after every outcome, so a failed refresh also stops the swipe spinner.
                swipeMain.setRefreshing(false);
                validateToken(getSystem());
                validateAuth();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDataPass(String data) {

    }
    /**
     * Fills the header views from a consultation. Sender "E" loads the employee's photo and name,
     * "S" the student's, compared case-insensitively; any other value shows the unknown-user icon
     * and "[Unknown]". In both photo branches the placeholder and error icon come from the
     * student's gender.
     */
    protected void setConsultation(Consultation item) {

        int thumbPhoto;
        if(item.getSender().equalsIgnoreCase("E")){
            thumbPhoto = Person.getDefaultIcon(item.getStudent().getGender());
            // Using updatedAt as the Glide signature changes the cache key when the person's
            // record is updated, so a changed photo is fetched again instead of served from cache.
            Glide.with(DetailConsultationActivity.this).load(urlImg +item.getEmployee().getPhoto()).placeholder(thumbPhoto).error(thumbPhoto).dontAnimate().signature(new StringSignature(String.valueOf(item.getEmployee().getUpdatedAt()))).into(imgThumb);
            tvPostHeader.setText(item.getEmployee().getName());
        }else if(item.getSender().equalsIgnoreCase("S")){
            thumbPhoto = Person.getDefaultIcon(item.getStudent().getGender());
            Glide.with(DetailConsultationActivity.this).load(urlImg +item.getStudent().getPhoto()).placeholder(thumbPhoto).error(thumbPhoto).dontAnimate().signature(new StringSignature(String.valueOf(item.getStudent().getUpdatedAt()))).into(imgThumb);
            tvPostHeader.setText(item.getStudent().getName());
        }else{
            imgThumb.setImageResource(R.drawable.ic_user_unknown);
            tvPostHeader.setText("[Unknown]");
        }

        // Dates of 0 or -1 are shown as "-" rather than formatted.
        if(item.getDate() == 0 || item.getDate() == -1){
            tvDatetime.setText("-");
        }else{
            tvDatetime.setText(IndoCalendarFormat.getFullDate(item.getDate()));
        }

        // Topic and description are rendered as HTML; a null value leaves the view's previous text
        // in place.
        if(item.getTopic() != null){
            tvTitle.setText(Html.fromHtml(item.getTopic()));
        }

        if(item.getDescription() != null){
            tvPost.setText(Html.fromHtml(item.getDescription()));
        }

        // Attachment views are always hidden here.
        tvAttachment.setVisibility(View.GONE);
        llAttachment.setVisibility(View.GONE);

        // The count is written only for a non-empty list, for example three comments show "3";
        // with none the view keeps its current text.
        if (item.getConsultationComments() != null) {
            if(item.getConsultationComments().size() > 0){
                tvComment.setText(String.valueOf(item.getConsultationComments().size()));
            }
        }

    }

    @Override
    public void onRefresh() {
        loadDetailPost(false);
    }
}
