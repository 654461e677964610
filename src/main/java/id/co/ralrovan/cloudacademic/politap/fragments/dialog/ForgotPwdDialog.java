/*
 * Builds a themed dialog from dialog_forgot_pwd and wires its two buttons. Send checks the e-mail
 * field, then hands the trimmed address to a background request on UserRepository. While the
 * request runs, the Send button is disabled and the old message is hidden. When it ends, the
 * button comes back and the returned ApplicationSystem is shown as a toast and, if it has text, in
 * tvMessage. Every step after the request checks isAdded(), because the dialog may already be
 * gone.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.EditTextUtils;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.repositories.UserRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

/**
 * Asks for the account's e-mail on the login screen, sends a forgot-password request for it and
 * shows the server's message in the dialog.
 */
public class ForgotPwdDialog extends DialogFragment {
    /**
     * Kept as a field so the Cancel listener can dismiss the same dialog that onCreateDialog
     * returns.
     */
    private Dialog dg;
    private EditText etEmail;
    private TextView tvMessage;
    private ProgressBar progressBar;
    private Button btSend;
    private Button btCancel;

    public ForgotPwdDialog() {
        // Required empty public constructor
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        dg = new Dialog(getActivity(), R.style.BasicAppCompatDialogTheme);
        dg.setContentView(R.layout.dialog_forgot_pwd);

        // These lookups depend on setContentView having run first, since the ids live in that
        // layout.
        etEmail = (EditText) dg.findViewById(R.id.etEmail);
        tvMessage = (TextView) dg.findViewById(R.id.tvMessage);
        progressBar = (ProgressBar) dg.findViewById(R.id.progressBar);
        btSend = (Button) dg.findViewById(R.id.btSend);
        btCancel = (Button) dg.findViewById(R.id.btCancel);

        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendForgotPassword();
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dg.dismiss();
            }
        });

        return dg;
    }

    /**
     * An empty e-mail is flagged on the field the way LoginActivity flags its fields, and nothing
     * is sent.
     */
    protected void sendForgotPassword() {
        // The flag is passed into the check and replaced by its result, so the request goes out
        // only when the check reports no error.
        boolean error = false;

        error = EditTextUtils.isEmpty(etEmail, getString(R.string.screen_forgot_pwd_empty_email), error);

        if (!error) {
            // Leading and trailing spaces are dropped before sending, so the server gets only the
            // text between them.
            processForgotPassword(etEmail.getText().toString().trim());
        }
    }

    /**
     * No session exists on the login screen, so the repository is made without a token.
     */
    protected void processForgotPassword(final String email) {
        // Clearing the old result and disabling Send before the task starts allows one request per
        // press and stops a stale message staying visible while the new request runs.
        tvMessage.setVisibility(View.GONE);
        btSend.setEnabled(false);

        new RequestQueryAsyncTask(progressBar) {
            UserRepository repository;

            @Override
            public void onCreateRequest() {
                // A fresh repository for each request, so the status read in callbackStatus comes
                // from this forgotPassword call.
                repository = new UserRepository();
                repository.forgotPassword(email);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // The field is cleared only on success, so after a failure the user can correct
                // the address instead of retyping it.
                if (isAdded()) {
                    etEmail.setText("");
                }
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();
                // The dialog may have been closed while the request ran.
                if (isAdded()) {
                    btSend.setEnabled(true);
                    showMessage(getSystem());
                }
            }
        }.execute();
    }

    /**
     * The server's message is shown in the dialog, green on success and red otherwise; the usual
     * toast covers the codes that carry no message, such as no connection.
     */
    private void showMessage(ApplicationSystem system) {
        if (system == null) {
            return;
        }

        // The toast is shown for every status, success included, before any inline text.
        ApplicationUtils.toastMessage(getActivity().getApplicationContext(), system);

        if (system.getMessage() != null) {
            tvMessage.setText(system.getMessage());
            // Code 0 picks green_500; any other code, for example 1, picks red_500.
            tvMessage.setTextColor(ContextCompat.getColor(getActivity(),
                    system.getCode() == 0 ? R.color.green_500 : R.color.red_500));
            tvMessage.setVisibility(View.VISIBLE);
        }
    }
}
