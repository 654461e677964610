/*
 * Base screen for composing a post from a title, a body and link, image or file attachments.
 * onCreate inflates the layout, binds the views, then calls subclass hooks in a fixed order and,
 * on a fresh start only, adds the attachment tool fragment whose callbacks feed this class. A link
 * or file chosen there either fills the single fixed slot in the layout or, when the subclass
 * reports multiple attachments, becomes a new inflated row tracked in a map under an increasing
 * integer key. Subclasses read the collected fields and maps and perform the upload in
 * executeSendCreator.
 */
package id.co.ralrovan.cloudacademic.politap.activities.creators;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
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

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.AttachmentToolFragment;
import id.co.ralrovan.cloudacademic.politap.interfaces.IAttachmentToolListener;
import id.co.ralrovan.cloudacademic.politap.utils.BitmapUtils;
import id.co.ralrovan.cloudacademic.politap.utils.ImageFilePathUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseCreator extends AuthController implements IAttachmentToolListener {

  /**
   * JPEG-style quality passed to BitmapUtils.encode when a selected photo is rewritten to disk.
   */
  private static final int DEFAULT_QUALITY_IMAGE = 95;
  /**
   * Target width passed to BitmapUtils.resize before the photo is encoded.
   */
  private static final int DEFAULT_IMAGE_WIDTH = 1080;//Full HD width

  protected static final SimpleDateFormat dateTimeStandardFormatter =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

  /**
   * Single-slot attachment state: set by the attach callbacks and cleared by the delete buttons in
   * setOnClickListener.
   */
  protected File fileImage = null;
  protected File file = null;
  protected String pathImage = null;
  private boolean multipleAttachment;
  /**
   * Holds the et_link string resource whenever no single link is attached, so after onCreate it is
   * never null.
   */
  protected String strLink;
  int tmpFileKey;

  /**
   * Link text keyed by the value linkId had when addLink ran, so the first link gets 1000000 and
   * the second 1000001.
   */
  protected Map<Integer, String> strLinks = new HashMap<>();
  protected Map<Integer, LinearLayout> llContainerLinks = new HashMap<>();
  protected Map<Integer, TextView> tvLinks = new HashMap<>();
  protected Map<Integer, ImageButton> imgDeleteLinks = new HashMap<>();
  protected int linkId = 1000000;
  protected int llContainerLinksId = 1100000;
  protected int tvLinksId = 1200000;
  protected int imgDeleteLinksId = 1300000;

  protected Map<Integer, String> pathImages = new HashMap<>();
  protected Map<Integer, File> images = new HashMap<>();
  protected Map<Integer, FrameLayout> flContainerImages = new HashMap<>();
  protected Map<Integer, ImageView> imgPosts = new HashMap<>();
  protected Map<Integer, ImageButton> imgDeleteImages = new HashMap<>();
  protected int fileId = 2000000;
  protected int flContainerImagesId = 2100000;
  protected int imgPostsId = 2200000;
  protected int imgDeleteImagesId = 2300000;

  /**
   * Attached files keyed by the value fileId had when addFile ran, starting at 2000000.
   */
  protected Map<Integer, File> files = new HashMap<>();
  protected Map<Integer, LinearLayout> llContainerFiles = new HashMap<>();
  protected Map<Integer, TextView> tvFiles = new HashMap<>();
  protected Map<Integer, ImageButton> imgDeleteFiles = new HashMap<>();
  protected int llContainerFilesId = 3100000;
  protected int tvFilesId = 3200000;
  protected int imgDeleteFilesId = 3300000;

  protected FragmentManager fragmentManager;

  /**
   * These fields are null until ButterKnife.bind runs in onCreate.
   */
  @Bind(R.id.llContainerMedia) protected LinearLayout llContainerMedia;
  @Bind(R.id.progressBar) ProgressBar progressBar;

  @Bind(R.id.etTitlePost) EditText etTitlePost;
  @Bind(R.id.etPost) EditText etPost;

  @Bind(R.id.llContainerLinkMultiple) LinearLayout llContainerLinkMultiple;
  @Bind(R.id.llContainerLink) LinearLayout llContainerLink;
  @Bind(R.id.tvLink) TextView tvLink;
  @Bind(R.id.imgDeleteLink) ImageButton imgDeleteLink;

  @Bind(R.id.llContainerImageMultiple) LinearLayout llContainerImageMultiple;
  @Bind(R.id.flContainerImage) FrameLayout flContainerImage;
  @Bind(R.id.imgPost) ImageView imgPost;
  @Bind(R.id.imgDeleteImage) ImageButton imgDeleteImage;

  @Bind(R.id.llContainerFileMultiple) LinearLayout llContainerFileMultiple;
  @Bind(R.id.llContainerFile) LinearLayout llContainerFile;
  @Bind(R.id.tvFile) TextView tvFile;
  @Bind(R.id.imgDeleteFile) ImageButton imgDeleteFile;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base_creator);
    strLink = getString(R.string.et_link);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Must follow setContentView, which creates the views, and precede settingView and
    // setOnClickListener, which use the bound fields.
    ButterKnife.bind(this);

    settingView();
    setOnClickListener();
    checkGetIntent();
    // Read once, after checkGetIntent has run; later changes to what isMultipleAttachment returns
    // have no effect on routing.
    multipleAttachment = isMultipleAttachment();

    fragmentManager = getSupportFragmentManager();
    // On recreation the FragmentManager restores the fragment itself, so adding it again here
    // would place a second copy in flAttachmentTools.
    if (savedInstanceState == null) {

      AttachmentToolFragment attachmentToolFragment = setAttachmentFragment();

      settingHiddenViewOnAttachmentTool(attachmentToolFragment);

      fragmentManager.beginTransaction().add(R.id.flAttachmentTools, attachmentToolFragment)
          .commit();

      setPropertiesFragments();
    }
  }

  /**
   * Subclasses may override to build the fragment differently; the default passes imgPost's
   * current size.
   */
  protected AttachmentToolFragment setAttachmentFragment() {
    return AttachmentToolFragment.newInstance(imgPost.getWidth(), imgPost.getHeight());
  }

  /**
   * No-op hook called with the new fragment before it is added, so overrides can adjust it first.
   */
  protected void settingHiddenViewOnAttachmentTool(AttachmentToolFragment attachmentToolFragment) {
  }

  protected void setOnClickListener() {
    imgDeleteLink.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Hides the slot and restores the default link text instead of null, matching the state
        // right after onCreate.
        llContainerLink.setVisibility(View.GONE);
        strLink = getString(R.string.et_link);
      }
    });
    imgDeleteFile.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        llContainerFile.setVisibility(View.GONE);
        file = null;
      }
    });
    imgDeleteImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        flContainerImage.setVisibility(View.GONE);
        fileImage = null;
        pathImage = null;
      }
    });
  }

  @Override
  public void onAttachPhotoSelected(File tmpFileImage, String tmpPathImage, Bitmap bitmapImage,
      Bitmap tmpImageBitmap) {
    // With a known path the photo is written to a fresh file with the same extension, e.g.
    // "/x/photo.jpg" gives ".jpg"; if creation throws, the file passed in is used unchanged.
    if (tmpPathImage != null) {
      try {
        tmpFileImage =
            ImageFilePathUtils.createImageFile("." + getFileExtension(tmpPathImage));
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // The stored file holds the bitmap scaled to DEFAULT_IMAGE_WIDTH, while the preview below
    // shows bitmapImage; photos always use the single slot, whatever multipleAttachment is.
    BitmapUtils.encode(this, tmpFileImage,
        new BitmapUtils(tmpImageBitmap).resize(DEFAULT_IMAGE_WIDTH), DEFAULT_QUALITY_IMAGE);
    fileImage = tmpFileImage;
    pathImage = tmpPathImage;
    imgPost.setImageBitmap(bitmapImage);
    flContainerImage.setVisibility(View.VISIBLE);
  }

  @Override public void onAttachLinkSelected(String linkAttachment) {
    // Single mode replaces any earlier link; multiple mode appends a new row and leaves strLink
    // untouched.
    if (!multipleAttachment) {
      strLink = linkAttachment;
      tvLink.setText(linkAttachment);
      llContainerLink.setVisibility(View.VISIBLE);
    } else {
      addLink(linkAttachment);
    }
  }

  @Override public void onAttachFileSelected(File fileAttachment) {
    if (!multipleAttachment) {
      file = fileAttachment;
      tvFile.setText(fileAttachment.getAbsolutePath());
      llContainerFile.setVisibility(View.VISIBLE);
    } else {
      addFile(fileAttachment);
    }
  }

  /**
   * Returns only the single-slot link; in multiple mode it stays at the default text and links
   * live in strLinks.
   */
  @Override public String getStringLink() {
    return strLink;
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.send_menu, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      case R.id.action_send:
        executeSendCreator();
        break;
    }
    // Both handled items still fall through to the superclass, and its result is returned.
    return super.onOptionsItemSelected(item);
  }

  @Override public void onBackPressed() {
    // Leaves at once only when title and body are both empty; attachments alone do not trigger
    // handleActionBack.
    if (Strings.isNullOrEmpty(etTitlePost.getText().toString()) && Strings.isNullOrEmpty(
        etPost.getText().toString())) {
      super.onBackPressed();
    } else {
      handleActionBack();
    }
  }

  /**
   * Returns text after the last dot of the file name only, e.g. "a/b.tar.gz" gives "gz"; with no
   * dot it returns "", so the caller passes just ".".
   */
  private String getFileExtension(String path) {
    String filename = new File(path).getName();
    int dot = filename.lastIndexOf('.');
    return ((dot == -1) ? "" : filename.substring(dot + 1));
  }

  protected void addLink(String link) {
    // Inflated with attachToRoot false so addView below adds it exactly once.
    View linkLayout = LayoutInflater.from(getAppContext())
        .inflate(R.layout.creator_attachment_link, llContainerLinkMultiple, false);

    // These locals shadow the single-slot fields of the same names, so the listeners below act on
    // this row's views only.
    final LinearLayout llContainerLink =
        (LinearLayout) linkLayout.findViewById(R.id.llContainerLink);
    final TextView tvLink = (TextView) linkLayout.findViewById(R.id.tvLink);
    tvLink.setText(link);
    final ImageButton imgDeleteLink = (ImageButton) linkLayout.findViewById(R.id.imgDeleteLink);
    llContainerLinkMultiple.addView(linkLayout);
    // Captured per row so each row's listeners keep their own key after linkId is incremented.
    final int tmpLinkKey = linkId;
    strLinks.put(tmpLinkKey, link);

    imgDeleteLink.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The row is hidden, not removed from llContainerLinkMultiple, but its entry leaves
        // strLinks, so it is no longer counted.
        llContainerLink.setVisibility(View.GONE);
        strLinks.remove(tmpLinkKey);
        checkLinkMap();
      }
    });
    tvLink.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_link_container, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseCreator.this);
        // The four ints are spacing around the dialog view: left, top, right, bottom.
        builder.setView(dialogLayout, 16, 32, 16, 0);
        final EditText etLink = (EditText) dialogLayout.findViewById(R.id.etLink);
        // Pre-fills the current row text and puts the cursor at its end.
        etLink.setText(tvLink.getText());
        etLink.setSelection(tvLink.getText().length());
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            //update map
            strLinks.remove(tmpLinkKey);
            // Same key as before, so an edited link keeps its position in the key order and
            // replaces its old value.
            strLinks.put(tmpLinkKey, etLink.getText().toString());
            tvLink.setText(etLink.getText().toString());
            dialog.dismiss();
            checkLinkMap();
          }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });

        builder.show();
      }
    });
    checkLinkMap();

    // Incremented only after the put, so every row added in this activity gets a distinct key.
    linkId++;
  }

  private void checkLinkMap() {
    // Logs each entry as "key|value" under the tag strLinks; it changes no state.
    for (Map.Entry<Integer, String> entry : strLinks.entrySet()) {
      Logger.v("strLinks", entry.getKey() + "|" + entry.getValue());
    }
  }

  /**
   * The parameter and the locals shadow the fields file, llContainerFile and tvFile, so
   * single-slot state is not touched.
   */
  protected void addFile(File file) {
    View fileLayout = LayoutInflater.from(getAppContext())
        .inflate(R.layout.creator_attachment_file, llContainerFileMultiple, false);

    final LinearLayout llContainerFile =
        (LinearLayout) fileLayout.findViewById(R.id.llContainerFile);
    TextView tvFile = (TextView) fileLayout.findViewById(R.id.tvFile);
    tvFile.setText(file.getAbsolutePath());

    final ImageButton imgDeleteFile = (ImageButton) fileLayout.findViewById(R.id.imgDeleteFile);
    llContainerFileMultiple.addView(fileLayout);
    final int tmpFileKeyToDelete = fileId;
    files.put(tmpFileKeyToDelete, file);

    imgDeleteFile.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Like links, the row stays in the layout hidden while its entry leaves files.
        llContainerFile.setVisibility(View.GONE);
        files.remove(tmpFileKeyToDelete);
        checkFileMap();
      }
    });
    checkFileMap();

    // Incremented after the put, keeping keys distinct per added file.
    fileId++;
  }

  private void checkFileMap() {
    // Logs the count first, then each entry as "key|absolute path".
    Logger.v("filesListSize", String.valueOf(files.size()));
    for (Map.Entry<Integer, File> entry : files.entrySet()) {
      Logger.v("files", entry.getKey() + "|" + entry.getValue().getAbsolutePath());
    }
  }

  /**
   * Decides whether links and files go to the single slots or to new rows; queried once in
   * onCreate.
   */
  protected abstract boolean isMultipleAttachment();

  /**
   * Hook run after binding and before listeners are attached.
   */
  protected void settingView() {
  }

  /**
   * Hook run before isMultipleAttachment is queried.
   */
  protected void checkGetIntent() {
  }

  /**
   * Called only on a fresh start, right after the fragment transaction is committed.
   */
  protected abstract void setPropertiesFragments();

  /**
   * Triggered by the send menu item; the subclass reads the collected fields and maps from here.
   */
  protected abstract void executeSendCreator();
}
