/*
 * Gives subclasses a SessionManager bound to the current activity and the application's default
 * Analytics Tracker, both created in onCreateView, so a subclass that overrides onCreateView must
 * call super before using them.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.Tracker;

import id.co.ralrovan.cloudacademic.politap.SiakadCloudApplication;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;

public class BaseFragment extends Fragment {
    protected SessionManager sessionManager;
    protected Tracker mTracker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base Fragment implementation returns null, so this class contributes no view of its
        // own.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        sessionManager = new SessionManager(getActivity());
        // The cast requires the app's Application class to be SiakadCloudApplication.
        SiakadCloudApplication application = (SiakadCloudApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        return  v;
    }
}
