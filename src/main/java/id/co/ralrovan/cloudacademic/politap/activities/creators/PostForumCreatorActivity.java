/*
 * Lets the user write a discussion post for a student group. It either creates a new post or, when
 * a serialized Forum arrives under the "forum" intent extra, edits that forum. settingView fills
 * the title, body and existing attachment rows and parses the "stdGroup" extra.
 * setPropertiesFragments adds the recipient header and the post-type radio group that
 * executeSendCreator later reads. executeSendCreator gathers the title, content, checked type and
 * picked files, then sends a create or an update through ForumRepository. attachmentDeleted is
 * shared between the delete buttons built in settingView and the update request, and carries the
 * ids of existing attachments the user removed.
 */
package id.co.ralrovan.cloudacademic.politap.activities.creators;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.AttachmentToolFragment;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;
import id.co.ralrovan.cloudacademic.politap.models.posts.Forum;
import id.co.ralrovan.cloudacademic.politap.models.posts.ForumAttachment;
import id.co.ralrovan.cloudacademic.politap.repositories.ForumRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostForumCreatorActivity extends BaseCreator {

    /**
     * Created afresh for each send inside onCreateRequest using the session token, and
     * callbackStatus reads the status of that same instance, so it is only valid after
     * onCreateRequest has run.
     */
    protected ForumRepository repository;
    /**
     * Set only when editing and stays null for a new post; the update branch that reads its id is
     * guarded by the same "forum" extra check.
     */
    private Forum forum;
    /**
     * Picked files renamed to sequential request part names, rebuilt on every send.
     */
    private Map<String,File> _file;
    protected StudentGroup sg;
    protected RadioButton rdButton;
    protected RadioGroup rdGroup;
    /**
     * String ids of existing attachments removed in this screen, sent as deletedFile only when
     * updating.
     */
    private List<String> attachmentDeleted= new ArrayList<>();

    @Override
    protected void settingView() {
        trackAnalytic();
        llContainerMedia.setVisibility(View.GONE);

        String forumGson = getIntent().getStringExtra("forum");
        if(forumGson!= null){
            forum = GsonFormatter.basic().fromJson(getIntent().getStringExtra("forum"), Forum.class);
            etTitlePost.setText(forum.getTitle());
            etPost.setText(forum.getContent());

            // Each existing attachment gets a row with its name and a delete button; tapping
            // delete only hides the row and records the id, and the removal reaches the server
            // with the update request.
            List<ForumAttachment> forumAttachments = forum.getForumAttachments();
            if(forumAttachments != null && forumAttachments.size() > 0) {

                for(ForumAttachment forumAttachment: forumAttachments) {
                    // Inflated without attaching to the parent, so the explicit addView below is
                    // what places the row.
                    View v = LayoutInflater.from(getAppContext()).inflate(R.layout.creator_attachment_file, llContainerFileMultiple, false);
                    final LinearLayout llContainerFile = (LinearLayout) v.findViewById(R.id.llContainerFile);
                    TextView tvFile = (TextView) v.findViewById(R.id.tvFile);
                    tvFile.setText(forumAttachment.getName());
                    ImageButton imgDeleteFile = (ImageButton) v.findViewById(R.id.imgDeleteFile);

                    llContainerFileMultiple.addView(v);

                    imgDeleteFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d("cek delete", String.valueOf(forumAttachment.getId()));
                            llContainerFile.setVisibility(View.GONE);
                            attachmentDeleted.add(String.valueOf(forumAttachment.getId()));
                        }
                    });
                }

            }

        }

        etTitlePost.setHint("Judul diskusi");
        etPost.setHint("Detail diskusi");
        // Parsed for both create and edit: its id addresses a new post and its subject name labels
        // the header.
        sg = GsonFormatter.basic().fromJson(getIntent().getStringExtra("stdGroup"), StudentGroup.class);
        etTitlePost.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    protected AttachmentToolFragment setAttachmentFragment() {
        return AttachmentToolFragment.newInstance(new boolean[]{true, true, false, true});
    }

    @Override
    protected boolean isMultipleAttachment() {
        return true;
    }

    @Override
    protected void setPropertiesFragments() {
        FrameLayout flProperties = (FrameLayout) findViewById(R.id.flProperties);
        FrameLayout flPropertiesJenis = (FrameLayout) findViewById(R.id.flPropertiesJenis);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout preLayout = (RelativeLayout) inflater.inflate(R.layout.header_post_forum_creator,
                null);
        RelativeLayout preLayout2 = (RelativeLayout) inflater.inflate(R.layout.header_jenis_post,
                null);
        // A missing subject or name ends in the caught NullPointerException, and an empty name is
        // skipped, so in both cases tvSendTo keeps its layout text.
        try {
            if (sg.getSubject().getName() != null && !sg.getSubject().getName().equals("")){
                ((TextView) preLayout.findViewById(R.id.tvSendTo)).setText(sg.getSubject().getName());
            }
        } catch (NullPointerException e) {
        }
        // Kept in a field because executeSendCreator reads the checked option from it.
        rdGroup = (RadioGroup) preLayout2.findViewById(R.id.rdGroup);
        flProperties.addView(preLayout);
        flPropertiesJenis.addView(preLayout2);
    }

    @Override
    protected void executeSendCreator() {
        // Declared final so the anonymous request task below can add deletedFile to it.
        final Map _data = new HashMap<>();
        _data.put("content", etPost.getText().toString());
        _data.put("title", etTitlePost.getText().toString());
        // The checked option's visible label decides the forum type.
        rdButton = (RadioButton) findViewById(rdGroup.getCheckedRadioButtonId());
        String strTitle = String.valueOf(rdButton.getText());

        // Label maps to a position and then to forumTypeId: "Informasi" gives 0 and "1", "Materi"
        // gives 1 and "2", "Tugas" gives 2 and "3"; any other label leaves forumTypeId out of the
        // request.
        int titleID= -1;
        switch (strTitle) {
            case "Informasi":titleID=0; break;
            case "Materi":titleID=1; break;
            case "Tugas":titleID=2; break;
        }
        switch (titleID) {
            case 0:_data.put("forumTypeId", "1");break;
            case 1:_data.put("forumTypeId", "2");break;
            case 2:_data.put("forumTypeId", "3");break;
        }

        // Original integer keys are dropped and files are renumbered in iteration order, so keys 3
        // and 7 become file0 and file1.
        _file = new HashMap<>();
        int fileIndex = 0;
        for (HashMap.Entry<Integer, File> entry : files.entrySet()) {
            int key = entry.getKey();
            File fl = entry.getValue();
            Logger.v("files", key + "|" + fl.getAbsolutePath());
            _file.put("file" + fileIndex, fl);
            fileIndex++;
        }

        new RequestQueryAsyncTask(progressBar) {
            @Override
            public void onCreateRequest() {
                repository = new ForumRepository(sessionManager.getToken());
                // Same test as settingView: an incoming forum means an update by the forum's id,
                // with the removed attachment ids joined using "," as deletedFile; otherwise a new
                // forum is created under the student group's id.
                if(getIntent().getStringExtra("forum") != null){
                    _data.put("deletedFile", Strings.join(attachmentDeleted, ","));
                    repository.update(_data,String.valueOf(forum.getId()),_file);
                }else {
                    repository.create(_data, String.valueOf(sg.getId()), _file);
                }
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                goToFinish(201);
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();
                // Runs the base handling first, then reports the request outcome to the user as a
                // toast.
                ApplicationUtils.toastMessage(PostForumCreatorActivity.this.getApplicationContext(), getSystem());
            }
        }.execute();
    }

    /**
     * Sends an event with the default role's name as category and this class name as action, then
     * a screen view under the same name; called at the start of settingView.
     */
    protected void trackAnalytic() {
        getAnalyticTracker().send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(PostForumCreatorActivity.class.getSimpleName())
                .build());
        getAnalyticTracker().setScreenName(PostForumCreatorActivity.class.getSimpleName());
        getAnalyticTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }
}
