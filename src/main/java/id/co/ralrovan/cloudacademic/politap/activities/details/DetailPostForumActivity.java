/*
 * Shows one forum post with its comments and lets the user add a comment, delete their own
 * comments and like the post. onCreate binds the views, builds the repository from the session
 * token and calls loadDetailPost. Its background task fetches the post using the "id" intent extra
 * and periodId, then setForum fills the header views and forumCommentList is refilled for the
 * adapter. Sending, deleting and liking each run their own RequestQueryAsyncTask against the
 * shared repository, then update the list or counters locally instead of reloading. A swipe
 * gesture calls onRefresh, which reloads the post without the progress bar.
 */
package id.co.ralrovan.cloudacademic.politap.activities.details;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.CommentAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.listeners.RecyclerTouchListener;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.interfaces.RecyclerViewClickListener;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.posts.Forum;
import id.co.ralrovan.cloudacademic.politap.models.posts.ForumAttachment;
import id.co.ralrovan.cloudacademic.politap.models.posts.ForumComment;
import id.co.ralrovan.cloudacademic.politap.repositories.ForumRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DetailPostForumActivity extends AuthController implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.etComment)
    EditText etComment;
    @Bind(R.id.imgBtnSend)
    ImageButton imgBtnSend;
    @Bind(R.id.rvComment)
    RecyclerView rvComment;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.swipeMain)
    SwipeRefreshLayout swipeMain;

    @Bind(R.id.flForum)
    FrameLayout flForum;

    @Bind(R.id.imgThumb)
    ImageView imgThumb;
    @Bind(R.id.tvPostHeader)
    TextView tvPostHeader;
    @Bind(R.id.tvDatetime)
    TextView tvDatetime;
    @Bind(R.id.tvTypePost)
    TextView tvTypePost;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvPost)
    TextView tvPost;
    @Bind(R.id.tvAttachment)
    TextView tvAttachment;
    @Bind(R.id.llAttachment)
    LinearLayout llAttachment;
    @Bind(R.id.imgSeen)
    ImageView imgSeen;
    @Bind(R.id.tvSeen)
    TextView tvSeen;
    @Bind(R.id.llLikes)
    LinearLayout llLikes;
    @Bind(R.id.imgLike)
    ImageView imgLike;
    @Bind(R.id.tvLike)
    TextView tvLike;
    @Bind(R.id.tvComment)
    TextView tvComment;

    protected RecyclerView.LayoutManager layoutManager;
    protected CommentAdapter adapter;
    /**
     * Only ever changed in place (clear, addAll, remove) and never reassigned, so the object
     * handed to the adapter in onCreate stays the one this activity edits.
     */
    protected List<ForumComment> forumCommentList = new ArrayList<>();
    protected Forum forum;
    protected ForumRepository repository;
    /**
     * Stays null when the intent carries no "periodId" extra, and is passed as it is to getDetail
     * and like.
     */
    protected String periodId;
    /**
     * Prefix set in onCreate and placed before user photo paths and attachment links to form full
     * URLs.
     */
    private String urlImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(this);
        // The layout must be set before ButterKnife.bind below, because binding looks up each
        // annotated view inside it.
        setContentView(R.layout.activity_detail_post_forum);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        ButterKnife.bind(this);

        trackAnalytic();
        // Both checks leave periodId null instead of failing when there are no extras or the key
        // is absent.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("periodId") != null) {
                periodId = getIntent().getExtras().getString("periodId");
            }
        }

        // The post block stays hidden until the first successful load makes it visible in
        // onSuccessRequest.
        flForum.setVisibility(View.GONE);

        rvComment.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(forumCommentList);
        rvComment.setAdapter(adapter);
        swipeMain.setOnRefreshListener(this);

        // Drops the last 11 characters of the base URL. For example, a 30-character base URL keeps
        // its first 19 characters. A base URL shorter than 11 characters makes substring throw
        // StringIndexOutOfBoundsException.
        urlImg = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length() - 11);

        // Keeps the soft keyboard closed when the screen opens, even though the comment field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must exist before loadDetailPost runs. Each task's callbackStatus reads the status of
        // this shared repository after its request.
        repository = new ForumRepository(sessionManager.getToken());
        // true passes progressBar to the task, so the first load shows the progress bar rather
        // than the swipe spinner.
        loadDetailPost(true);

        imgBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty comment field sends nothing and starts no task.
                if (!Strings.isNullOrEmpty(etComment.getText().toString())) {
                    new RequestQueryAsyncTask(progressBar, sessionManager.getToken()) {
                        String response;
                        int newId;

                        @Override
                        public void onCreateRequest() {
                            // Runs off the main thread. A missing "id" extra falls back to 0.
                            response = repository.sentComment(getIntent().getIntExtra("id", 0), etComment.getText().toString());
                        }

                        @Override
                        protected ApplicationSystem callbackStatus() {
                            return repository.getSystem();
                        }

                        @Override
                        public void onSuccessRequest() {
                            // The server response is parsed as the new comment's id. Text that is
                            // not a decimal integer makes parseInt throw NumberFormatException.
                            newId = Integer.parseInt(response);
                            ForumComment comment = new ForumComment();
                            comment.setId(newId);
                            comment.setUser(sessionManager.getUser());
                            // The comment is built locally from the session user, the field's
                            // current text and the current time, so it appears without a reload.
                            // The text must be read here, before the field is cleared on the next
                            // lines.
                            comment.setContent(etComment.getText().toString());
                            comment.setTime(Calendar.getInstance().getTimeInMillis());
                            adapter.addItem(comment);
                            etComment.setText("");
                        }

                        @Override
                        public void afterCallbackRequest() {
                            // Runs after any outcome, checking the token from this task's status
                            // first and then the login state.
                            validateToken(this.getSystem());
                            validateAuth();
                        }
                    }.execute();
                }
            }
        });


        rvComment.addOnItemTouchListener(new RecyclerTouchListener(this, rvComment, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, final int position) {
                Log.d("onLongClick", "position: " + position);
                Log.d("cek data", "user: " + forumCommentList.get(position).getUser().getId() + " - id:" + forumCommentList.get(position).getId() + " - content: " + forumCommentList.get(position).getContent());
                // The delete confirmation opens only when the session user's id matches the
                // comment author's id. A long press on anyone else's comment does nothing beyond
                // logging.
                if (sessionManager.getUser().getId() == forumCommentList.get(position).getUser().getId()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DetailPostForumActivity.this);
                    builder.setMessage("Apakah anda ingin menghapus komentar ini?");
                    builder.setPositiveButton("YA", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the position captured at the long press, and the id of the
                            // comment at that position when YA is tapped.
                            processDeleteComment(position, forumCommentList.get(position).getId());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        }));
    }

    /**
     * Sends an event whose category is the default role's name and whose action is this class's
     * simple name. It then sets the screen name before sending the screen view, so that hit
     * carries the name.
     */
    protected void trackAnalytic() {
        getAnalyticTracker().send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(DetailPostForumActivity.class.getSimpleName())
                .build());
        getAnalyticTracker().setScreenName(DetailPostForumActivity.class.getSimpleName());
        getAnalyticTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * hideSwipe true hands progressBar to the task for the initial load. false hands it null, so
     * during a swipe refresh only the swipe spinner shows progress.
     */
    protected void loadDetailPost(boolean hideSwipe) {
        //Muat detail posting dari server
        new RequestQueryAsyncTask(hideSwipe ? progressBar : null, sessionManager.getToken()) {
            @Override
            public void onCreateRequest() {
                // Runs in the background and stores the result in the forum field, which
                // onSuccessRequest reads afterwards.
                forum = repository.getDetail(getIntent().getIntExtra("id", 0), periodId);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                flForum.setVisibility(View.VISIBLE);
                setForum(forum);
                // Replaces the contents rather than appending. For example, a refresh that returns
                // 3 comments leaves exactly those 3 even if 5 were shown before.
                forumCommentList.clear();
                forumCommentList.addAll(forum.getForumComments());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterCallbackRequest() {
                // Runs after every outcome, so a failed refresh also stops the swipe spinner.
                swipeMain.setRefreshing(false);
                validateToken(this.getSystem());
                validateAuth();
            }
        }.execute();
    }

    /**
     * Runs on the thread-pool executor, so it can overlap other tasks instead of waiting behind
     * them. The progress bar is passed, but no token is.
     */
    protected void processDeleteComment(final int position, final int commentId) {
        //Proses menghapus komen
        new RequestQueryAsyncTask(progressBar) {
            @Override
            public void onCreateRequest() {
                repository.deleteComment(commentId);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // Removes by the position captured at the long press, and notifyItemRemoved
                // updates just that row instead of redrawing the whole list.
                forumCommentList.remove(position);
                adapter.notifyItemRemoved(position);
            }

            @Override
            public void afterCallbackRequest() {
                // Unlike load and send, this path calls validateSystemResponse with the task's
                // status, not validateToken and validateAuth.
                validateSystemResponse(this.getSystem());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen. super is still called for every item.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills every header view from item and attaches the like listener. Because loadDetailPost
     * calls it on each successful load, each step overwrites the previous state instead of adding
     * to it.
     */
    protected void setForum(final Forum item) {
        if (item.getUser() != null) {
            Glide.with(getAppContext())
                    .load(urlImg + item.getUser().getPhoto())
                    .placeholder(R.drawable.ic_user_unknown)
                    .error(R.drawable.ic_user_unknown)
                    .dontAnimate()
                    .signature(new StringSignature(String.valueOf(item.getUser().getUpdatedAt())))
                    .into(imgThumb);
            tvPostHeader.setText(item.getUser().getName());
        } else {
            imgThumb.setImageResource(R.drawable.ic_user_unknown);
            tvPostHeader.setText("[Unknown]");
        }

        tvDatetime.setText(IndoCalendarFormat.getFullDate(item.getTime()));
        // The forum type and its name are read without null checks, so both must be present. The
        // text is shown in lower case.
        tvTypePost.setText(item.getForumType().getName().toLowerCase());
        if (item.getTitle() != null) {
            // Title and content are rendered as HTML markup. A null value clears the view, so text
            // from an earlier load does not remain.
            tvTitle.setText(Html.fromHtml(item.getTitle()));
        } else {
            tvTitle.setText("");
        }
        if (item.getContent() != null) {
            tvPost.setText(Html.fromHtml(item.getContent()));
        } else {
            tvPost.setText("");
        }
        if (item.getForumAttachments() != null && item.getForumAttachments().size() > 0) {
            tvAttachment.setVisibility(View.VISIBLE);
            llAttachment.setVisibility(View.VISIBLE);
            // Clears the rows from the previous load first, so a refresh does not add the
            // attachments a second time.
            llAttachment.removeAllViews();
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (final ForumAttachment attachment : item.getForumAttachments()) {
                // Each attachment gets its own TextView, inflated with no parent and then added to
                // llAttachment at the end of the loop body.
                TextView content = (TextView) vi.inflate(R.layout.item_text_view, null);
                if (!Strings.isNullOrEmpty(attachment.getLink())) {
                    // An attachment with a link becomes an anchor to urlImg plus the link, and
                    // LinkMovementMethod makes it tappable. Without a link, only the name is shown
                    // as plain text.
                    content.setText(Html.fromHtml("<a href=\"" + urlImg + attachment.getLink() + "\"> - " + attachment.getName() + "</a> "));
                    content.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    content.setText(attachment.getName());
                }
                llAttachment.addView(content);
            }
        } else {
            tvAttachment.setVisibility(View.GONE);
            llAttachment.setVisibility(View.GONE);
        }

        // The seen and like icons use colorPrimary when the flag is set and grey_600 otherwise.
        if (item.isSeen()) {
            imgSeen.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            imgSeen.setColorFilter(ContextCompat.getColor(this, R.color.grey_600));
        }
        tvSeen.setText(String.valueOf(item.getCountSeen()));

        if (item.isLike()) {
            imgLike.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            imgLike.setColorFilter(ContextCompat.getColor(this, R.color.grey_600));
        }
        tvLike.setText(String.valueOf(item.getCountLike()));

        tvComment.setText(String.valueOf(item.getCountComment()));
        llLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the flag of the Forum passed into this setForum call. Otherwise a short
                // toast says the post is already liked.
                if (!item.isLike()) {
                    new RequestQueryAsyncTask(null) {

                        @Override
                        public void onCreateRequest() {
                            repository.like(item.getId(), periodId);
                        }

                        @Override
                        protected ApplicationSystem callbackStatus() {
                            return repository.getSystem();
                        }

                        @Override
                        public void onSuccessRequest() {
                            imgLike.setColorFilter(ContextCompat.getColor(DetailPostForumActivity.this, R.color.colorPrimary));
                            // Shows the post's loaded like count plus one, without fetching the
                            // new count from the server.
                            tvLike.setText((String.valueOf(item.getCountLike() + 1)));
                        }

                        @Override
                        public void afterCallbackRequest() {
                            // Calls the base behaviour first, then shows a toast built from this
                            // task's status.
                            super.afterCallbackRequest();
                            ApplicationUtils.toastMessage(DetailPostForumActivity.this, getSystem());
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(getAppContext(), "Anda sudah menyukai post ini", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Passes false, so the refresh reloads the post with only the swipe spinner shown.
        // afterCallbackRequest then stops that spinner.
        loadDetailPost(false);
    }

    @Override
    public void onDataPass(String data) {

    }
}
