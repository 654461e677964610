/*
 * Fills a RecyclerView list of contacts, one row per Contact in the inherited items list, and
 * offers a contact menu when a row is tapped. onCreateViewHolder inflates the row, records the
 * context and derives the image base URL from the session. onBindViewHolder then paints the row,
 * loads the photo with Glide and shows each optional field only when its show flag is set and it
 * has a value. A tap builds a list of actions from the same flags, and the SMS and phone actions
 * pass through a confirmation dialog in showAlert before their intent starts.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import de.hdodenhof.circleimageview.CircleImageView;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.persons.Contact;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseRecyclerViewAdapter<Contact> {
    /**
     * Holds the row view last inflated; each onCreateViewHolder call replaces it.
     */
    View view;
    /**
     * Prefix for photo paths, recomputed in every onCreateViewHolder call, so it is set before any
     * row binds.
     */
    String urlImg;
    SessionManager sessionManager;

    public ContactAdapter(List<Contact> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_contact, parent, false);
        context = parent.getContext();
        sessionManager = new SessionManager(context);
        // Drops the last 11 characters of the stored base URL to form the photo prefix: for a base
        // URL of 40 characters the prefix is its first 29. A photo path is appended to it as is,
        // with no separator added.
        urlImg = sessionManager.getBaseUrl().substring(0,sessionManager.getBaseUrl().length()-11);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only NullPointerException is caught; it ends binding at the failing step and shows a
        // short toast, leaving any later views of the row as they were.
        try {
            final Contact item = items.get(position);
            ContactHolder appHolder = (ContactHolder) holder;

            // Alternating stripes: odd positions get blue_25 and even ones pure_white, so position
            // 3 is tinted and position 4 is white.
            if (position % 2 == 1) {
                appHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                appHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }

            if (!Strings.isNullOrEmpty(item.getPhoto())) {
                // The signature built from updatedAt makes Glide treat the photo as a new image
                // once the contact's update time changes, so a cached older copy is not reused for
                // the same path.
                Glide.with(context)
                        .load(urlImg + item.getPhoto())
                        .dontAnimate()
                        .signature(new StringSignature(String.valueOf(item.getUpdatedAt())))
                        .into(appHolder.imgThumb);
            } else {
                int iconRes = Person.getDefaultIcon(item.getGender());
                // Clearing first cancels any Glide load still pending from the row this holder
                // showed before, so it cannot later replace the default icon set next.
                Glide.clear(appHolder.imgThumb);
                appHolder.imgThumb.setImageResource(iconRes);
            }
            appHolder.tvName.setText(item.getName());
            // The campus email has no show flag and appears whenever it is non-empty.
            if (!Strings.isNullOrEmpty(item.getEmailCampus())) {
                appHolder.tvWorkEmail.setText(item.getEmailCampus());
                appHolder.tvWorkEmail.setVisibility(View.VISIBLE);
            } else
                appHolder.tvWorkEmail.setVisibility(View.GONE);

            // When the show flag is false, the field is hidden so a recycled row does not keep
            // the state of the row it last showed.
            if (item.isShowEmail()) {
                if (!Strings.isNullOrEmpty(item.getEmail())) {
                    appHolder.tvPersonalEmail.setText(item.getEmail());
                    appHolder.tvPersonalEmail.setVisibility(View.VISIBLE);
                } else
                    appHolder.tvPersonalEmail.setVisibility(View.GONE);
            } else
                appHolder.tvPersonalEmail.setVisibility(View.GONE);

            if (item.isShowHandPhone()) {
                // A one-character number is treated like an empty one and hidden: "0" is not
                // shown, "08" is.
                if (!Strings.isNullOrEmpty(item.getHandPhone()) && item.getHandPhone().length() > 1) {
                    appHolder.tvPhone.setText(item.getHandPhone());
                    appHolder.tvPhone.setVisibility(View.VISIBLE);
                } else {
                    appHolder.tvPhone.setVisibility(View.GONE);
                }
            } else
                appHolder.tvPhone.setVisibility(View.GONE);

            // Interest, hobby and city share this pattern: the nested object and its name must
            // both be present for the field to show.
            if (item.isShowInterest()) {
                if (item.getInterest() != null && !Strings.isNullOrEmpty(item.getInterest().getName())) {
                    appHolder.tvInterest.setText(item.getInterest().getName());
                    appHolder.tvInterest.setVisibility(View.VISIBLE);
                } else
                    appHolder.tvInterest.setVisibility(View.GONE);
            } else
                appHolder.tvInterest.setVisibility(View.GONE);

            if (item.isShowHobby()) {
                if (item.getHobby() != null && !Strings.isNullOrEmpty(item.getHobby().getName())) {
                    appHolder.tvHobby.setText(item.getHobby().getName());
                    appHolder.tvHobby.setVisibility(View.VISIBLE);
                } else
                    appHolder.tvHobby.setVisibility(View.GONE);
            } else
                appHolder.tvHobby.setVisibility(View.GONE);

            if (item.isShowCity()) {
                if (item.getCity() != null && !Strings.isNullOrEmpty(item.getCity().getName())) {
                    // The province name is appended when present, so a city A in province B shows
                    // as "A - B", and as just "A" without a province.
                    String kotaProvinsi = item.getCity().getName();
                    if (item.getCity().getProvince() != null && !Strings.isNullOrEmpty(item.getCity().getProvince().getName())) {
                        kotaProvinsi += " - " + item.getCity().getProvince().getName();
                    }
                    appHolder.tvCity.setText(kotaProvinsi);
                    appHolder.tvCity.setVisibility(View.VISIBLE);
                } else {
                    appHolder.tvCity.setVisibility(View.GONE);
                }
            } else
                appHolder.tvCity.setVisibility(View.GONE);

            // Each bind that reaches this point replaces the previous listener, and the tap then
            // acts on the item captured here.
            appHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while building or showing the menu is caught and discarded, so
                    // a failed tap shows nothing.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // Menu labels are added in a fixed order and double as the keys matched in
                        // the switch below, so a label changed here must change there too.
                        List<String> listName = new ArrayList<>();
                        // Unlike the row display, the phone actions need only a non-empty number,
                        // so a one-character number still offers SMS and Telephone.
                        if (item.isShowHandPhone() && !Strings.isNullOrEmpty(item.getHandPhone())) {
                            listName.add("SMS / Pesan");
                            listName.add("Telephone");
                        }
                        if (!Strings.isNullOrEmpty(item.getEmailCampus()))
                            listName.add("E-Mail Kampus");
                        if (item.isShowEmail() && !Strings.isNullOrEmpty(item.getEmail()))
                            listName.add("E-Mail Personal");

                        // With no available action, no dialog is shown and the tap does nothing.
                        if (listName.size() > 0) {
                            final UserActionListAdapter menuItem = new UserActionListAdapter(context,
                                    R.layout.user_action_list,
                                    listName,
                                    1);

                            builder.setAdapter(menuItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the index the user picked; reading the label back
                                    // from the adapter maps it to an action.
                                    String hasil = menuItem.getItem(which);
                                    switch (hasil) {
                                        case "SMS / Pesan":
                                            // SMS and Telephone build their intents here but start
                                            // them only after the user accepts the dialog in
                                            // showAlert.
                                            Uri uri_sms = Uri.parse("smsto:" + item.getHandPhone());
                                            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri_sms);
                                            showAlert(smsIntent);
                                            break;
                                        case "Telephone":
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getHandPhone()));
                                            showAlert(intent);
                                            break;
                                        case "E-Mail Kampus":
                                            Intent emailCampus = new Intent(Intent.ACTION_SENDTO);
                                            emailCampus.setData(Uri.parse("mailto:" + item.getEmailCampus())); // only email apps should handle this
                                            emailCampus.putExtra(Intent.EXTRA_EMAIL, new String[]{item.getEmailCampus()});
                                            // Starts the email app only when some activity can
                                            // handle the mailto intent; otherwise the choice has
                                            // no effect.
                                            if (emailCampus.resolveActivity(context.getPackageManager()) != null)
                                                context.startActivity(emailCampus);
                                            break;
                                        case "E-Mail Personal":
                                            Intent emailPerson = new Intent(Intent.ACTION_SENDTO);
                                            emailPerson.setData(Uri.parse("mailto:" + item.getEmail())); // only email apps should handle this
                                            emailPerson.putExtra(Intent.EXTRA_EMAIL, new String[]{item.getEmail()});
                                            if (emailPerson.resolveActivity(context.getPackageManager()) != null)
                                                context.startActivity(emailPerson);
                                            break;
                                    }
                                }
                            });
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }


                    } catch (Exception e) {

                    }
                }
            });
        } catch (NullPointerException e) {
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a two-button confirmation dialog before an SMS or dial intent runs. The positive
     * button starts the intent only when an activity resolves it; the negative button has an empty
     * handler, so it just dismisses the dialog.
     */
    private void showAlert(final Intent intent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Peringatan");
        builder.setMessage("Tarif akan diberlakukan sesuai operator");
        builder.setPositiveButton("Saya mengerti", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (intent.resolveActivity(context.getPackageManager()) != null)
                    context.startActivity(intent);
            }
        });
        builder.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    public static class ContactHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llBg)
        LinearLayout llBg;
        @Bind(R.id.imgThumb)
        CircleImageView imgThumb;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvWorkEmail)
        TextView tvWorkEmail;
        @Bind(R.id.tvPersonalEmail)
        TextView tvPersonalEmail;
        @Bind(R.id.tvPhone)
        TextView tvPhone;
        @Bind(R.id.tvInterest)
        TextView tvInterest;
        @Bind(R.id.tvHobby)
        TextView tvHobby;
        @Bind(R.id.tvCity)
        TextView tvCity;

        public ContactHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
