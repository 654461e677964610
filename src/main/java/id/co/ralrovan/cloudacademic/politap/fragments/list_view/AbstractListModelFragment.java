/*
 * Gives list screens a common setup: the AuthController host is captured on attach, the subclass's
 * setRepository() runs during onCreate, and two shared lists hold the loaded items and the search
 * result.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.fragments.BaseFragment;
import id.co.ralrovan.cloudacademic.politap.repositories.Repository;

import java.util.LinkedList;

/**
 * Base of the list screens: keeps the host activity, the repository the subclass sets in
 * setRepository(), the loaded list and the list a search filtered out of it.
 */
public abstract class AbstractListModelFragment extends BaseFragment {
    protected AuthController activity;
    protected View fragmentView;
    protected Repository repository;
    /**
     * Raw, final LinkedLists handed out by reference, so callers fill and clear them in place and
     * every holder sees the same contents.
     */
    private final LinkedList list = new LinkedList();
    private final LinkedList filteredList = new LinkedList();

    /**
     * The host must be an AuthController; any other activity fails here with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (AuthController) context;
    }

    /**
     * The repository is made once the fragment is attached and has its arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subclasses may use activity inside setRepository, since onAttach always runs before
        // onCreate.
        super.onCreate(savedInstanceState);
        setRepository();
    }

    protected abstract void setRepository();

    public LinkedList getList() {
        return list;
    }

    public LinkedList getFilteredList() {
        return filteredList;
    }
}
