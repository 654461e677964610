/*
 * Inflates the fragment_sap layout and binds its three text views; it sets no text itself.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class SAPFragment extends Fragment {

    protected View view;

    @Bind(R.id.tvName) TextView tvName;
    @Bind(R.id.tvSubjectAndType) TextView tvSubjectAndType;
    @Bind(R.id.tvCreditAndCurriculum) TextView tvCreditAndCurriculum;

    public SAPFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_sap, container, false);
        // Fills the three fields through SAPFragment$$ViewBinder.
        ButterKnife.bind(this, view);

        return view;
    }
}
