/*
 * Lists students with their photo, name and whichever contact details they allow, and turns a tap
 * on a row into either the consultation screen or a choice of contact actions. Row creation stores
 * the context, a SessionManager and the image base URL in fields that all rows share. Each bind
 * fills one row and installs a click listener that captures that row's student. A tap builds a
 * menu from the student's data; with one entry it opens the consultation screen at once, otherwise
 * it shows a dialog. The label chosen in the dialog is turned into a number, which selects the
 * intent to start.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.gson.Gson;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.ListConsultationActivity;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.util.ArrayList;
import java.util.List;

public class StudentForConsultationAdapter extends BaseRecyclerViewAdapter<Student> {
    /**
     * Set again on every onCreateViewHolder call. onBindViewHolder relies on urlImg having been
     * set by an earlier creation.
     */
    SessionManager sessionManager;
    /**
     * Holds only the most recently inflated row.
     */
    View view;
    String urlImg;

    public StudentForConsultationAdapter(List<Student> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
        context = parent.getContext();
        sessionManager = new SessionManager(context);
        // Keeps all but the last 11 characters of the base URL as the prefix for photo paths, so a
        // 40-character base URL keeps characters 0 to 28. A base URL shorter than 11 characters
        // makes substring throw.
        urlImg = sessionManager.getBaseUrl().substring(0,sessionManager.getBaseUrl().length()-11);
        return new StudentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final Student item = items.get(position);

            StudentHolder studentHolder = (StudentHolder) holder;

            if (position % 2 == 1) {
                studentHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                studentHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }

            // When a photo path is present, the image is loaded from urlImg plus the path. The
            // signature ties the cached image to updatedAt, so a new update time makes Glide fetch
            // again instead of reusing the old bitmap.
            if (!Strings.isNullOrEmpty(item.getPhoto())) {
                Glide.with(context)
                        .load(urlImg + item.getPhoto())
                        .dontAnimate()
                        .signature(new StringSignature(String.valueOf(item.getUpdatedAt())))
                        .into(studentHolder.imgThumb);
            } else {
                // With no photo, any Glide request still aimed at this reused view is cleared so
                // it cannot later replace the default icon. The icon is chosen from the gender.
                int defResource = Person.getDefaultIcon(item.getGender());
                Glide.clear(studentHolder.imgThumb);
                studentHolder.imgThumb.setImageResource(defResource);
            }

            studentHolder.tvName.setText(item.getName());

            // The campus e-mail is shown whenever it is present. The leading space separates the
            // text from the icon drawn at its left.
            if (!Strings.isNullOrEmpty(item.getEmailCampus())) {
                studentHolder.tvEmail.setGravity(Gravity.CENTER_VERTICAL);
                studentHolder.tvEmail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_black_24dp, 0, 0, 0);
                studentHolder.tvEmail.setText(" " + item.getEmailCampus());
                studentHolder.tvEmail.setVisibility(View.VISIBLE);
            } else {
                studentHolder.tvEmail.setVisibility(View.GONE);
            }

            // The personal e-mail needs both the student's permission and a non-empty address.
            if (item.isShowEmail()) {
                if (!Strings.isNullOrEmpty(item.getEmail())) {
                    studentHolder.tvPersonalEmail.setGravity(Gravity.CENTER_VERTICAL);
                    studentHolder.tvPersonalEmail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_black_24dp, 0, 0, 0);
                    studentHolder.tvPersonalEmail.setText(" " + item.getEmail());
                    studentHolder.tvPersonalEmail.setVisibility(View.VISIBLE);
                } else {
                    studentHolder.tvPersonalEmail.setVisibility(View.GONE);
                }
            } else {
                studentHolder.tvPersonalEmail.setVisibility(View.GONE);
            }

            // phone is only shown when the student allows it
            if (item.isShowHandPhone()) {
                // A number of only one character is treated as absent and hidden.
                if (!Strings.isNullOrEmpty(item.getHandPhone()) && item.getHandPhone().length() > 1) {
                    studentHolder.tvPhone.setGravity(Gravity.CENTER_VERTICAL);
                    studentHolder.tvPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_black_24dp, 0, 0, 0);
                    studentHolder.tvPhone.setText(" " + item.getHandPhone());
                    studentHolder.tvPhone.setVisibility(View.VISIBLE);
                } else {
                    studentHolder.tvPhone.setVisibility(View.GONE);
                }
            } else {
                studentHolder.tvPhone.setVisibility(View.GONE);
            }

            // The grade block is always hidden, and tvType is never filled in this list.
            studentHolder.llGrade.setVisibility(View.GONE);

            // The listener captures item, so it acts on the student bound at this moment.
            // Rebinding the view replaces it.
            studentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.v("Clicked", "true!");
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // "Diskusi" is always the first entry. SMS and call appear only when a
                        // phone number exists, and e-mail only when a personal address exists
                        // and the student allows it to be shown.
                        final List<String> menuItem = new ArrayList<String>();
                        menuItem.add("Diskusi");
                        // The menu tests getPhone, while the row shows getHandPhone under
                        // isShowHandPhone. The SMS and call entries therefore follow a different
                        // field from the number the row displays.
                        if (!Strings.isNullOrEmpty(item.getPhone())) {
                            menuItem.add("SMS / Pesan");
                            menuItem.add("Telephone");
                        }
                        if (item.isShowEmail() && !Strings.isNullOrEmpty(item.getEmail())) {
                            menuItem.add("E-Mail");
                        }
                        final UserActionListAdapter items = new UserActionListAdapter(context, R.layout.user_action_list, menuItem, 1);
                        // With no phone and no e-mail offered, the only option would be
                        // discussion, so the consultation screen opens directly and no dialog is
                        // shown.
                        if (menuItem.size() == 1) {
                            Gson gson = new Gson();
                            Intent intent=new Intent(context,ListConsultationActivity.class);
                            // The whole student is serialised to JSON and passed under the
                            // 'person' extra.
                            intent.putExtra("person",  gson.toJson(item));
                            context.startActivity(intent);
                        } else {
                            builder.setAdapter(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The label at the tapped position, not the position itself,
                                    // decides the action, so the mapping holds whichever entries
                                    // are present. For example, with no phone 'E-Mail' sits at
                                    // position 1 yet still maps to 4.
                                    String selectedItem = items.getItem(which);
                                    // Stays -1 for a label not listed below, in which case the
                                    // second switch does nothing.
                                    int You_Choose_Special_Value = -1;
                                    switch (selectedItem) {
                                        case "Diskusi":
                                            You_Choose_Special_Value = 0;
                                            break;
                                        case "SMS / Pesan":
                                            You_Choose_Special_Value = 1;
                                            break;
                                        case "Telephone":
                                            You_Choose_Special_Value = 2;
                                            break;
                                        case "E-Mail Kampus":
                                            You_Choose_Special_Value = 3;
                                            break;
                                        case "E-Mail":
                                        case "E-Mail Personal":
                                            You_Choose_Special_Value = 4;
                                            break;
                                    }
                                    switch (You_Choose_Special_Value) {
                                        case 0:
                                            // The same launch as the single-entry shortcut above.
                                            Gson gson = new Gson();
                                            Intent intent=new Intent(context,ListConsultationActivity.class);
                                            intent.putExtra("person",  gson.toJson(item));
                                            context.startActivity(intent);
                                            break;
                                        case 1:
                                            // smsto: with ACTION_SENDTO opens a messaging app
                                            // addressed to the number, without sending anything.
                                            Uri uri = Uri.parse("smsto:" + item.getPhone());
                                            Intent intentMessage = new Intent(Intent.ACTION_SENDTO, uri);
                                            // resolveActivity returns null when no installed app
                                            // handles the intent. Starting the intent anyway would
                                            // throw ActivityNotFoundException, so in that case the
                                            // action is silently skipped.
                                            if (intentMessage.resolveActivity(context.getPackageManager()) != null) {
                                                context.startActivity(intentMessage);
                                            }
                                            break;
                                        case 2:
                                            // ACTION_DIAL fills in the dialler and leaves the call
                                            // to the user, so no call permission is needed.
                                            Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone()));
                                            if (intentCall.resolveActivity(context.getPackageManager()) != null) {
                                                context.startActivity(intentCall);
                                            }
                                            break;
                                        case 3:
                                            Intent intentEmailK = new Intent(Intent.ACTION_SENDTO);
                                            intentEmailK.setData(Uri.parse("mailto:" + item.getEmailCampus())); // only email apps should handle this
                                            // EXTRA_EMAIL repeats the mailto address as a
                                            // recipient array.
                                            intentEmailK.putExtra(Intent.EXTRA_EMAIL, new String[]{item.getEmailCampus()});

                                            if (intentEmailK.resolveActivity(context.getPackageManager()) != null) {
                                                context.startActivity(intentEmailK);
                                            }
                                            break;
                                        case 4:
                                            Intent intentEmailP = new Intent(Intent.ACTION_SENDTO);
                                            intentEmailP.setData(Uri.parse("mailto:" + item.getEmail())); // only email apps should handle this
                                            intentEmailP.putExtra(Intent.EXTRA_EMAIL, new String[]{item.getEmail()});

                                            if (intentEmailP.resolveActivity(context.getPackageManager()) != null) {
                                                context.startActivity(intentEmailP);
                                            }
                                            break;
                                    }
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (NullPointerException ex) {
            // Views set before the failure keep their new values, and views after it keep what the
            // recycled row showed before.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the eight views of one user row. ButterKnife fills them in the constructor.
     */
    public static class StudentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llBg)
        LinearLayout llBg;

        @Bind(R.id.imgThumb)
        ImageView imgThumb;

        @Bind(R.id.tvName)
        TextView tvName;

        @Bind(R.id.tvPhone)
        TextView tvPhone;

        @Bind(R.id.tvEmail)
        TextView tvEmail;

        @Bind(R.id.tvType)
        TextView tvType;

        @Bind(R.id.tvPersonalEmail)
        TextView tvPersonalEmail;

        @Bind(R.id.llGrade)
        LinearLayout llGrade;

        public StudentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
