/*
 * Shows a list of employees as contact rows and turns a tap on a row into a contact action.
 * onCreateViewHolder inflates item_user and computes the image URL prefix from the
 * AuthController's session. onBindViewHolder then fills the photo, name, type, campus email,
 * personal email and phone, hiding each optional view whose data is missing or whose show flag is
 * off. Each row's click listener offers only the actions the employee's data allows, and the SMS
 * and call actions pass through showAlert before any intent starts. Binding relies on the
 * inherited context field that onCreateViewHolder sets.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;

import java.util.ArrayList;
import java.util.List;

public class EmployeeAdapter extends BaseRecyclerViewAdapter<Employee> {

    /**
     * Supplies the SessionManager read in onCreateViewHolder, so it must be non-null.
     */
    AuthController activity;
    /**
     * Holds the most recently inflated row and is overwritten on every onCreateViewHolder call.
     */
    View view;
    /**
     * Prefix placed before every photo path. It is set only in onCreateViewHolder, so it stays
     * null until the first holder is created.
     */
    String urlImg;
    SessionManager sessionManager;

    public EmployeeAdapter(List<Employee> items, AuthController activity) {
        super(items);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
        this.context = parent.getContext();
        sessionManager = activity.getSessionManager();
        // Keeps the base URL minus its last 11 characters as the image prefix. A base URL shorter
        // than 11 characters makes substring throw.
        urlImg = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length() - 11);
        return new EmployeeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final Employee item = items.get(position);
            EmployeeHolder employeeHolder = (EmployeeHolder) holder;

            // Odd positions get the blue tint and even ones white, so position 0 is white, 1 blue
            // and 2 white. Both branches set a colour, so a recycled holder never keeps the other
            // one.
            if (position % 2 == 1) {
                employeeHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                employeeHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }
            // This gender-based default serves as the placeholder, the error image and the image
            // shown when there is no photo.
            int defaultIcon = Person.getDefaultIcon(item.getGender());

            // Without a photo, the pending Glide load on this recycled view is cleared first, so
            // an earlier employee's photo cannot arrive after the default icon is set.
            if (!Strings.isNullOrEmpty(item.getPhoto())) {
                // The signature is the employee's updatedAt as a string. A new updatedAt gives a
                // new cache key and refetches the photo even when its path is unchanged.
                Glide.with(context)
                        .load(urlImg + item.getPhoto())
                        .dontAnimate()
                        .signature(new StringSignature(String.valueOf(item.getUpdatedAt())))
                        .error(defaultIcon)
                        .placeholder(defaultIcon)
                        .into(employeeHolder.imgThumb);
            } else { Glide.clear(employeeHolder.imgThumb); employeeHolder.imgThumb.setImageResource(defaultIcon);}

            employeeHolder.tvEmployeeType.setText(item.getEmployeeType());
            employeeHolder.tvEmployeeType.setVisibility(View.VISIBLE);
            employeeHolder.tvName.setText(item.getName());

            if (!Strings.isNullOrEmpty(item.getEmailCampus())) {
                employeeHolder.tvEmail.setGravity(Gravity.CENTER_VERTICAL);
                employeeHolder.tvEmail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_black_24dp, 0, 0, 0);
                // The leading space separates the address from the mail icon drawn on its left.
                employeeHolder.tvEmail.setText(" " + item.getEmailCampus());
                employeeHolder.tvEmail.setVisibility(View.VISIBLE);
            } else {
                employeeHolder.tvEmail.setVisibility(View.GONE);
            }

            // With the flag off, the view is hidden so a recycled holder cannot keep showing the
            // previous binding's value.
            if (item.isShowEmail()) {
                if (!Strings.isNullOrEmpty(item.getEmail())) {
                    employeeHolder.tvPersonalEmail.setGravity(Gravity.CENTER_VERTICAL);
                    employeeHolder.tvPersonalEmail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_black_24dp, 0, 0, 0);
                    employeeHolder.tvPersonalEmail.setText(" " + item.getEmail());
                    employeeHolder.tvPersonalEmail.setVisibility(View.VISIBLE);
                } else {
                    employeeHolder.tvPersonalEmail.setVisibility(View.GONE);
                }
            } else {
                employeeHolder.tvPersonalEmail.setVisibility(View.GONE);
            }

            if (item.isShowHandPhone()) {
                // The number must be longer than one character to show, so a value such as "0" is
                // hidden.
                if (!Strings.isNullOrEmpty(item.getHandPhone()) && item.getHandPhone().length() > 1) {
                    employeeHolder.tvPhone.setGravity(Gravity.CENTER_VERTICAL);
                    employeeHolder.tvPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_black_24dp, 0, 0, 0);
                    employeeHolder.tvPhone.setText(" " + item.getHandPhone());
                    employeeHolder.tvPhone.setVisibility(View.VISIBLE);
                } else {
                    employeeHolder.tvPhone.setVisibility(View.GONE);
                }
            } else {
                employeeHolder.tvPhone.setVisibility(View.GONE);
            }

            // The grade block is hidden on every bind of an employee row.
            employeeHolder.llGrade.setVisibility(View.GONE);

            // The listener captures this bind's item, so a tap acts on the employee bound at that
            // moment. Rebinding the holder replaces the listener.
            employeeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception while building or showing the menu is swallowed, and the tap
                    // then has no visible effect.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EmployeeAdapter.this.context);
                        List<String> listItem = new ArrayList<>();
                        // Diskusi is always the first entry. The others follow in the fixed order
                        // SMS, Telephone, campus mail, personal mail, each added only when its
                        // data is present and allowed.
                        listItem.add("Diskusi");

                        // Only a non-empty number is checked here, so a one-character number that
                        // the row hides still adds both phone entries.
                        if (item.isShowHandPhone() && !Strings.isNullOrEmpty(item.getHandPhone())) {
                            listItem.add("SMS / Pesan");
                            listItem.add("Telephone");
                        }

                        if (!Strings.isNullOrEmpty(item.getEmailCampus())) {
                            listItem.add("E-Mail Kampus");
                        }

                        if (item.isShowEmail() && !Strings.isNullOrEmpty(item.getEmail())) {
                            listItem.add("E-Mail Personal");
                        }

                        final UserActionListAdapter menuItem = new UserActionListAdapter(context, R.layout.user_action_list, listItem, 1);
                        // With no optional action available, the menu is skipped and the
                        // consultation screen opens at once, carrying the employee as JSON under
                        // the key "person".
                        if (listItem.size() == 1) {
                            Gson gson = new Gson();
                            Intent intent = new Intent(context, ListConsultationActivity.class);
                            intent.putExtra("person", gson.toJson(item));
                            context.startActivity(intent);
                        } else {
                            builder.setAdapter(menuItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The 'which' argument contains the index position
                                    // of the selected item
                                    int position = -1;
                                    String action = menuItem.getItem(which);
                                    // Labels are mapped to fixed codes because list indices shift
                                    // when entries are missing. For example, with only Diskusi and
                                    // E-Mail Kampus listed, which 1 gives "E-Mail Kampus" and code
                                    // 3. These labels must match the strings added above exactly,
                                    // and an unmatched label leaves -1, so nothing happens.
                                    switch (action) {
                                        case "Diskusi":
                                            position = 0;
                                            break;
                                        case "SMS / Pesan":
                                            position = 1;
                                            break;
                                        case "Telephone":
                                            position = 2;
                                            break;
                                        case "E-Mail Kampus":
                                            position = 3;
                                            break;
                                        case "E-Mail Personal":
                                            position = 4;
                                            break;
                                    }

                                    switch (position) {
                                        case 0:
                                            Gson gson = new Gson();
                                            Intent intent = new Intent(context, ListConsultationActivity.class);
                                            intent.putExtra("person", gson.toJson(item));
                                            context.startActivity(intent);
                                            break;
                                        case 1:
                                            // The SMS and call intents go through showAlert, which
                                            // warns about operator charges before starting them.
                                            Uri uri = Uri.parse("smsto:" + item.getHandPhone());
                                            final Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                                            showAlert(smsIntent);
                                            break;
                                        case 2:
                                            final Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getHandPhone()));
                                            showAlert(dialIntent);
                                            break;
                                        case 3:
                                            Intent intentEmail = new Intent(Intent.ACTION_SENDTO);
                                            intentEmail.setData(Uri.parse("mailto:" + item.getEmailCampus())); // only email apps sebagai data
                                            intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{item.getEmailCampus()});
                                            // Mail starts only when some activity can handle the
                                            // mailto intent; otherwise the choice does nothing.
                                            if (intentEmail.resolveActivity(context.getPackageManager()) != null) {
                                                context.startActivity(intentEmail);
                                            }
                                            break;
                                        case 4:
                                            Intent intentPersonalEmail = new Intent(Intent.ACTION_SENDTO);
                                            intentPersonalEmail.setData(Uri.parse("mailto:" + item.getEmail())); // only email apps sebagai data
                                            intentPersonalEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{item.getEmail()});
                                            if (intentPersonalEmail.resolveActivity(context.getPackageManager()) != null) {
                                                context.startActivity(intentPersonalEmail);
                                            }
                                            break;
                                    }
                                }
                            });
                            builder.create().show();
                        }

                    } catch (Exception ex) {
                    }
                }
            });

        } catch (NullPointerException e) {
            // A null field in the item stops binding at that step and shows this toast, leaving
            // the remaining views with whatever an earlier binding put there.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the user to accept operator charges. Only the positive button starts the intent, and
     * only if an activity resolves it; Cancel just closes the dialog.
     */
    private void showAlert(final Intent actionIntent) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Peringatan");
        alert.setMessage("Tarif akan diberlakukan sesuai operator");

        alert.setPositiveButton("Saya mengerti", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (actionIntent.resolveActivity(context.getPackageManager()) != null)
                    context.startActivity(actionIntent);
            }
        });

        alert.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {}
        });
        alert.show();

    }

    public static class EmployeeHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvEmployeeType)
        TextView tvEmployeeType;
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

        public EmployeeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
