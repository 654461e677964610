/*
 * Creates or edits an event post. settingView picks the mode from the event extra, prefills the
 * fields, and gives the start and end dates and their on/off switches a starting value. The
 * properties fragment then reports edits through the listener callbacks, which overwrite those
 * same fields. executeSendCreator checks the switches and dates, builds a form map plus an
 * optional image, and runs a background request that creates or updates through EventRepository.
 * It finishes the screen on success and shows the returned status in a toast after the callback.
 */
package id.co.ralrovan.cloudacademic.politap.activities.creators;

import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.AttachmentToolFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.PropertiesEventCreatorFragment;
import id.co.ralrovan.cloudacademic.politap.interfaces.IPropertiesEventCreatorListener;
import id.co.ralrovan.cloudacademic.politap.models.posts.Event;
import id.co.ralrovan.cloudacademic.politap.repositories.EventRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;
import id.co.ralrovan.cloudacademic.politap.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCreatorActivity extends BaseCreator implements IPropertiesEventCreatorListener {
    protected String content;
    protected Event event;
    protected String location;
    /**
     * True when no event was passed in. It makes executeSendCreator create rather than update, and
     * it decides whether the properties fragment receives the intent extras.
     */
    protected boolean create;
    /**
     * Each date is sent only while its switch is true, so settingView gives dateStart and dateEnd
     * a default of now even when they are switched off.
     */
    protected boolean switchStart;
    protected boolean switchEnd;
    protected Date dateStart;
    protected Date dateEnd;

    protected EventRepository repository;

    /**
     * Files for the current send; it is rebuilt on every executeSendCreator call and holds at most
     * the single image entry.
     */
    private Map<String, File> file;

    @Override
    protected void settingView() {
        trackAnalytic();

        etTitlePost.setVisibility(View.VISIBLE);

        // A missing event extra decodes to null, which selects create mode.
        event = GsonFormatter.basic().fromJson(getIntent().getStringExtra("event"), Event.class);
        if (event == null) {
            create = true;

            etTitlePost.setHint("Judul event");
            etPost.setHint("Detail event");

            flContainerImage.setVisibility(View.GONE);

            switchStart = false;
            switchEnd = false;
            dateStart = new Date();
            dateEnd = new Date();
        } else {
            create = false;

            etTitlePost.setText(event.getTitle());
            etPost.setText(event.getContent());

            flContainerImage.setVisibility(View.VISIBLE);

            // Events without an image keep the container hidden. Otherwise Glide loads the image
            // with the update time as its cache signature, so an edited image replaces the cached
            // copy.
            if (Strings.isNullOrEmpty(event.getImage())) {
                flContainerImage.setVisibility(View.GONE);
            } else {
                // the image path is relative to the server's static base, as in EventAdapter
                Glide.with(this)
                        .load(sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length() - 11) + event.getImage())
                        .signature(new StringSignature(String.valueOf(event.getUpdatedAt())))
                        .error(R.drawable.ic_action_emo_cry)
                        .into(imgPost);
            }

            location = event.getLocation();
            // A stored date of 0 or less means none was set: the switch starts off and now is used
            // as the picker default, e.g. startDate 0 gives switchStart false and dateStart of the
            // current time.
            if (event.getStartDate() > 0) {
                dateStart = new Date(event.getStartDate());
                switchStart = true;
            } else {
                dateStart = new Date();
                switchStart = false;
            }
            if (event.getEndDate() > 0) {
                dateEnd = new Date(event.getEndDate());
                switchEnd = true;
            } else {
                dateEnd = new Date();
                switchEnd = false;
            }
        }
    }

    @Override
    protected void settingHiddenViewOnAttachmentTool(AttachmentToolFragment attachmentToolFragment) {
        // Only image attachments remain: the file and link buttons are hidden, which matches
        // isMultipleAttachment returning false and the single image key that is sent.
        List<Integer> hiddenViews = new ArrayList<>();
        hiddenViews.add(R.id.flFile);
        hiddenViews.add(R.id.flLink);

        attachmentToolFragment.setViewMustGone(hiddenViews);
    }

    @Override
    protected void setPropertiesFragments() {
        PropertiesEventCreatorFragment fragment = new PropertiesEventCreatorFragment();

        // The fragment gets the extras only in edit mode, so it can prefill from the event; in
        // create mode it starts with no arguments.
        if (!create)
            fragment.setArguments(getIntent().getExtras());

        fragmentManager.beginTransaction().add(R.id.flProperties, fragment).commit();
    }

    @Override
    protected void executeSendCreator() {
        // An end date without a start date is rejected before any request; the toast says the
        // start date is required because the end date is enabled.
        if (switchEnd && !switchStart) {
            Toast.makeText(this, "Tanggal mulai harus diisi karena tanggal selesai diaktifkan.", Toast.LENGTH_SHORT).show();
            return;
        } else if (switchStart && switchEnd) {
            // compare by whole days since the epoch
            if ((int)(dateEnd.getTime()/DateUtils.DAY_IN_MILLIS) < (int)(dateStart.getTime()/DateUtils.DAY_IN_MILLIS)) {
                // Only an end day strictly before the start day blocks sending; e.g. a start and
                // end on the same day, with the end at an earlier hour, give equal quotients and
                // pass.
                Toast.makeText(this, "Tanggal mulai lebih awal atau sama dengan tanggal selesai.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        final Map<String, String> data = new HashMap<>();
        data.put("title", etTitlePost.getText().toString());
        data.put("content", etPost.getText().toString());

        Logger.v("dateStart", String.valueOf(dateStart.getTime()));

        // Dates go out only while switched on, formatted with the shared standard formatter.
        // Location likewise goes out only when non-empty, so a cleared location leaves the key
        // out.
        if (switchStart) {
            data.put("startDate", dateTimeStandardFormatter.format(dateStart));
        }
        if (switchEnd) {
            data.put("endDate", dateTimeStandardFormatter.format(dateEnd));
        }
        if (!Strings.isNullOrEmpty(location)) {
            data.put("location", location);
        }

        file = new HashMap<>();
        if (fileImage != null)
            file.put("image", fileImage);

        // Handed to the task, whose own data and file fields are what its body reads.
        new RequestQueryAsyncTask(progressBar, data, file) {
            @Override
            public void onCreateRequest() {
                // The repository is assigned only here, so callbackStatus reads the status of this
                // same create or update call.
                repository = new EventRepository(sessionManager.getToken());

                if (create) {
                    repository.create(data, file);
                } else {
                    // Edit mode updates by the id of the event that was passed in.
                    repository.update(event.getId(), data, file);
                }
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                goToFinish(600 + 1);
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();

                ApplicationUtils.toastMessage(getApplicationContext(), getSystem());
            }
        }
                .execute();
    }

    @Override
    protected boolean isMultipleAttachment() {
        return false;
    }

    /**
     * No-op; event properties arrive through the typed callbacks below.
     */
    @Override
    public void onDataPass(String str) {}

    /**
     * Each callback stores the fragment's latest value, which executeSendCreator reads at send
     * time.
     */
    @Override
    public void onDateStartChange(Date dateStart) {
        this.dateStart = dateStart;
    }

    @Override
    public void onSwitchStartChange(boolean switchStart) {
        this.switchStart = switchStart;
    }

    @Override
    public void onDateEndChange(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    @Override
    public void onSwitchEndChange(boolean switchEnd) {
        this.switchEnd = switchEnd;
    }

    @Override
    public void onLocationChange(String location) {
        this.location = location;
    }

    /**
     * Sends an event hit with the user's default role as the category and this class name as the
     * action. It then sets the screen name before sending the screen view, so the view is recorded
     * under that name.
     */
    protected void trackAnalytic() {
        getAnalyticTracker().send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(EventCreatorActivity.class.getSimpleName())
                .build());

        getAnalyticTracker().setScreenName(EventCreatorActivity.class.getSimpleName());
        getAnalyticTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

}
