/*
 * Wraps any fragment given through setFragment in a full-screen dialog, placing it in the flMain
 * container through the child fragment manager. setFragment must be called before the dialog is
 * shown, because onCreateDialog adds that fragment.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;

public class FragmentDialog extends DialogFragment {

    protected AuthController activity;

    protected Fragment fragment;

    public FragmentDialog() { }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment installs a non-null view returned here as the dialog's content, so the
        // same layout is inflated here and in onCreateDialog.
        return inflater.inflate(R.layout.dialog_fragment, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.FullscreenAppCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_fragment);
        // On recreation the child fragment manager restores the fragment added earlier, so the
        // fragment is added only on a fresh start to avoid a second copy.
        if (savedInstanceState == null)
            getChildFragmentManager().beginTransaction().add(R.id.flMain, fragment).commit();
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not an AuthController.
        this.activity = (AuthController) activity;
    }
}
