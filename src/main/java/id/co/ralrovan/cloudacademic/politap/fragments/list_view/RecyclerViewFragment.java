/*
 * Abstract list screen that inflates one layout, binds its views, and fills a shared list with
 * rows of type E that subclasses fetch through a background request. onCreateView first sets up
 * the layout manager and lets the subclass attach its adapter. It then creates the pager only when
 * usePagination is true and starts the first load; onActivityCreated afterwards attaches the
 * refresh and item-touch listeners. Each load asks setRequestTimeline for the pager's current
 * page, or INIT_PAGE without a pager, plus the selected period id. setResultAfterLoad then
 * replaces the list on the first page and appends to it on later pages. Refresh, some activity
 * result codes and a period choice reset the pager and reload. A confirmed delete runs its own
 * request, removes the row and reloads, and search text rebuilds a filtered list through
 * customFilter.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.BaseRecyclerViewAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.ActiveRecord;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.PartialRecyclerView;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.listeners.HidingScrollListener2;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.listeners.RecyclerTouchListener;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.interfaces.RecyclerViewClickListener;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.Data;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.MenuPeriodeDialog;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;
import id.co.ralrovan.cloudacademic.politap.utils.DisplayMetricsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment that binds the swipe_main, rv_main and fab layout, loads the list
 * asynchronously and delegates requests, deletes and item clicks to subclasses.
 */
public abstract class RecyclerViewFragment<E> extends AbstractListModelFragment implements
        SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, Data {

    /**
     * Page number that setResultAfterLoad treats as a full replacement of the list. Every load
     * uses it when there is no pager.
     */
    public static final int INIT_PAGE = 1;
    @Bind(R.id.swipeMain)
    protected SwipeRefreshLayout swipeMain;
    @Bind(R.id.rvMain)
    protected RecyclerView rvMain;
    /**
     * Recreated on every onCreateView; setCustomView and the pager built in setOnScroll both use
     * this same instance.
     */
    protected RecyclerView.LayoutManager layoutManager;
    protected BaseRecyclerViewAdapter adapter;
    @Bind(R.id.relativeLayout)
    protected RelativeLayout relativeLayout;
    @Bind(R.id.flHeader)
    protected FrameLayout flHeader;
    @Bind(R.id.tvHaveNoItem)
    protected TextView tvHaveNoPost;
    @Bind(R.id.btn_add)
    protected Button btn_add;
    @Bind(R.id.progressBar)
    protected ProgressBar progressBar;
    @Bind(R.id.fab)
    protected FloatingActionButton fab;
    /**
     * Stays null when usePagination returns false, and every use checks for null. Without a pager,
     * each load therefore requests INIT_PAGE and replaces the whole list.
     */
    protected PartialRecyclerView partialRecyclerView;
    @Bind(R.id.lPeriode)
    protected LinearLayout lPeriode;
    @Bind(R.id.listPeriode)
    protected ListView listPeriode;
    /**
     * Empty until getDataPeriode stores a chosen id, and then passed to setRequestTimeline on
     * every later load.
     */
    protected String paramPeriodeId = "";
    /**
     * Holds the period item of whichever menu was inflated last in onCreateOptionsMenu.
     */
    protected MenuItem periodMenuItem;
    /**
     * Set to 2 only when the period item from menu_period is tapped; otherwise it keeps its
     * default of 0.
     */
    protected int menuPeriode;
    /**
     * Message for the delete confirmation dialog; it stays null unless a subclass assigns it.
     */
    protected String alertMessageDelete;

    /*untuk VA*/
    @Bind(R.id.llHsvVa)
    protected LinearLayout llHsvVa;
    @Bind(R.id.rvVA)
    protected RecyclerView rvVA;
    @Bind(R.id.tvLabelVa)
    protected TextView tvLabelVa;
    @Bind(R.id.llPilihanPembayaran)
    protected LinearLayout llPilihanPembayaran;
    @Bind(R.id.spPilihanPembayaran)
    protected Spinner spPilihanPembayaran;
    @Bind(R.id.btn_pembayaran)
    protected Button btn_pembayaran;

    /**
     * Cleared before each refresh and before each result-triggered reload.
     */
    protected DataProvider abstractDataProvider;
    protected ActiveRecord activeRecord;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The super call runs first, and fragmentView is then replaced with this fragment's own
        // layout.
        fragmentView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Binding must come before setCustomView and setOnScroll, since both use rvMain and fab.
        ButterKnife.bind(this, fragmentView);
        // One layout manager for each new view, shared by setCustomView and the pagination helper.
        layoutManager = new LinearLayoutManager(activity);
        // Without this, onCreateOptionsMenu is not called and the search and period menus never
        // appear.
        setHasOptionsMenu(true);
        setCustomView();
        // Runs before loadTimeline, so the pager already exists when the first request picks its
        // page.
        setOnScroll();
        // The first load passes true so the progress bar is used, because no swipe indicator is
        // showing yet.
        loadTimeline(true);
        trackAnalytic();
        return fragmentView;
    }

    /**
     * Listeners are attached here, after onCreateView; the pager is made there before the first
     * load, which then requests its first page, INIT_PAGE, and hands it the next page.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeMain.setOnRefreshListener(this);
        setOnClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of these six result codes triggers a reset and a reload with the progress bar; any
        // other code leaves the list as it is.
        if (301 == resultCode || 201 == resultCode || 101 == resultCode || 102 == resultCode || resultCode == 501 || 601 == resultCode) {
            if (partialRecyclerView != null) {
                // The reset must happen before the load, because loadTimeline reads the pager's
                // current page when it builds the request.
                partialRecyclerView.reset();
            }
            abstractDataProvider = null;
            loadTimeline(true);
        }

    }

    @Override
    public void onRefresh() {
        if (partialRecyclerView != null) {
            partialRecyclerView.reset();
        }
        abstractDataProvider = null;
        // Passes false because the swipe indicator is already visible. That indicator is cleared
        // either by a first-page result or by a nonzero status code.
        loadTimeline(false);
    }

    protected void setCustomView() {
        rvMain.setLayoutManager(layoutManager);
        // Before Lollipop, the fab gets new params that pin it to the bottom right with equal
        // right and bottom margins derived from marg_fab.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Resources r = getResources();
            int px = Math.round(r.getDimension(R.dimen.marg_fab));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, DisplayMetricsUtil.dpToPx(px, r), DisplayMetricsUtil.dpToPx(px, r));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fab.setLayoutParams(lp);
        }
        // Called last, after rvMain has its layout manager, so the subclass can attach the adapter
        // and set texts.
        settingAdapterAndViews();
    }

    /**
     * The progress bar is handed to the task only when showDialog is true; otherwise null is
     * passed in its place.
     */
    public void loadTimeline(final boolean showDialog) {
        new RequestQueryAsyncTask(showDialog ? progressBar : null, activity.getSessionManager().getToken()) {

            @Override
            public void onCreateRequest() {
                super.onCreateRequest();
                // The page chosen here must match the one in onSuccessRequest, so that a
                // first-page response replaces the list and later pages append.
                setResultList(setRequestTimeline(partialRecyclerView == null ? INIT_PAGE : partialRecyclerView.getCurrent_page(), paramPeriodeId));
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // The list stored by setResultList in onCreateRequest is read back here along with
                // the same page expression.
                setResultAfterLoad(getResultList(), partialRecyclerView == null ? INIT_PAGE : partialRecyclerView.getCurrent_page());
            }

            @Override
            public void afterCallbackRequest() {
                // Only a nonzero code shows the toast and stops the swipe indicator. Token and
                // authentication checks still run on every callback, whatever the code.
                if (getSystem().getCode() != 0) {
                    ApplicationUtils.toastMessage(activity, getSystem());
                    swipeMain.setRefreshing(false);
                }
                activity.validateToken(getSystem());
                activity.validateAuth();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    protected void setOnScroll() {
        rvMain.addOnScrollListener(new HidingScrollListener2() {
            @Override
            public void onHide() {
                // Example: a fab 56 px tall with a 16 px bottom margin is moved down by 72 px,
                // which puts it just past the bottom edge.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fab.getLayoutParams();
                int bottomMargin = layoutParams.bottomMargin;
                int fabHeight = fab.getHeight();
                fab.animate().translationY(fabHeight + bottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
            }

            @Override
            public void onShow() {
                // Moves the fab back to its laid-out position.
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }
        });
        // loadMore ignores its arguments and calls loadTimeline, which reads the page from the
        // pager itself and shows no progress bar.
        if (usePagination()) {
            partialRecyclerView = new PartialRecyclerView(rvMain, layoutManager) {
                @Override
                public void loadMore(boolean isLoading, int current_page) {
                    loadTimeline(false);
                }
            };
        }
    }

    protected void setOnClick() {
        // Taps and long presses are forwarded with the position reported by the touch listener to
        // the subclass hooks.
        rvMain.addOnItemTouchListener(new RecyclerTouchListener(activity, rvMain, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                onClickRVMain(view, position);
            }

            @Override
            public void onLongClick(View view, final int position) {
                onLongClickRVMain(view,position);
            }
        }));
    }

    protected void setResultAfterLoad(List<E> resultList, int current_page) {
        // A null result counts as empty, so an empty first page clears the list and shows the
        // no-item text.
        if (null == resultList) {
            resultList = new ArrayList<>();
        }
        int posstart = 0;
        // Example: page 1 clears the list and starts at 0. Page 2 with 20 rows already listed
        // starts at 20, and if it brings 10 rows of which 2 are already present, 8 are appended.
        if (current_page == INIT_PAGE) {
            getList().clear();
        } else {
            posstart = getList().size();
        }

        for (E object : resultList) {
            // contains compares with equals, so rows already in the list are skipped rather than
            // added twice.
            if (!getList().contains(object))
                getList().addLast(object);
        }

        if (getList().size() > 0) {
            tvHaveNoPost.setVisibility(View.GONE);
            Logger.v("Check_Page", "" + current_page);
        } else {
            tvHaveNoPost.setVisibility(View.VISIBLE);
        }
        // The first page refreshes the whole adapter, stops the swipe indicator, and calls the
        // pager's onScroll after that refresh.
        if (current_page == INIT_PAGE) {
            adapter.notifyDataSetChanged();
            swipeMain.setRefreshing(false);
            if (partialRecyclerView != null) {
                partialRecyclerView.onScroll();
            }
        } else {
            // The range count is the number of rows actually added, so skipped duplicates do not
            // count toward it.
            adapter.notifyItemRangeInserted(posstart, getList().size() - posstart);
        }
    }

    /**
     * Runs on the default serial executor with no progress bar. The toast in afterCallbackRequest
     * is shown whatever the outcome, while the row is removed only on success.
     */
    protected void processDelete(final int pos, final E item) {
        new RequestQueryAsyncTask(null) {
            @Override
            public void onCreateRequest() {
                setRequestDelete(item);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                setResultAfterDelete(pos);
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();
                ApplicationUtils.toastMessage(activity, getSystem());
            }
        }.execute();
    }

    /**
     * The row at pos in the adapter is removed from the list and from the adapter's own rows (a
     * copy while a search filter is on), so pos must still match the adapter at this point. A full
     * reload with the progress bar follows after the removal.
     */
    protected void setResultAfterDelete(int pos) {
        // The row is looked up by position first and then removed by identity from both the list
        // and the adapter's items, so pos must still point at the deleted row.
        Object removed = adapter.getItem(pos);
        getList().remove(removed);
        adapter.getItems().remove(removed);
        adapter.notifyItemRemoved(pos);
        // When rows remain, the row that moved into pos is also refreshed. The full reload that
        // follows repeats the current request with the progress bar.
        if (getList().size() > 0) {
            adapter.notifyItemChanged(pos);
            tvHaveNoPost.setVisibility(View.GONE);
        } else {
            tvHaveNoPost.setVisibility(View.VISIBLE);
        }
        loadTimeline(true);
    }

    /**
     * The caller supplies the builder. The item is read from the adapter at pos only when the
     * positive button is pressed, not when the dialog is built.
     */
    protected void precessDeleteItem(AlertDialog.Builder builder, final int pos) {
        builder.setMessage(alertMessageDelete);
        builder.setPositiveButton("YA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                processDelete(pos, (E) adapter.getItem(pos));
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items inflated earlier into this menu. Each flag that is true
        // then inflates its own menu on top, and periodMenuItem ends up from the last one.
        menu.clear();
        if (overrideMenuSearch()) {
            activity.getMenuInflater().inflate(R.menu.menu_search, menu);
            SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
            searchView.setOnQueryTextListener(this);
        }
        if (overrideMenuSearchPeriod()) {
            activity.getMenuInflater().inflate(R.menu.menu_search_period, menu);
            SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
            searchView.setOnQueryTextListener(this);
            periodMenuItem = menu.findItem(R.id.action_period);
            // The period item is shown only when the session's default role id equals the student
            // role.
            if (activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_STUDENT)) {
                periodMenuItem.setVisible(true);
            } else {
                periodMenuItem.setVisible(false);
            }

            periodMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Returning false leaves the click unconsumed after the dialog is shown.
                    MenuPeriodeDialog newFragment = new MenuPeriodeDialog();
                    newFragment.show(getFragmentManager(), "MenuPeriodeDialog");
                    return false;
                }
            });
        }
        if (overrideMenuPeriod()) {
            activity.getMenuInflater().inflate(R.menu.menu_period, menu);
            periodMenuItem = menu.findItem(R.id.action_period);
            periodMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // menuPeriode is set to 2 only here, so it tells this period menu apart from
                    // the one inflated for menu_search_period.
                    menuPeriode = 2;
                    MenuPeriodeDialog newFragment = new MenuPeriodeDialog();
                    newFragment.show(getFragmentManager(), "MenuPeriodeDialog");
                    return false;
                }
            });
        }
    }

    /**
     * The id is kept for every later load, and the pager is reset so the new period starts from
     * the pager's reset page.
     */
    protected void getDataPeriode(String id) {
        paramPeriodeId = id;
        if (partialRecyclerView != null) {
            partialRecyclerView.reset();
        }
        // When a swipe refresh is already showing, the progress bar is skipped so that two
        // indicators do not show at once.
        if (swipeMain.isRefreshing()) {
            loadTimeline(false);
        } else {
            loadTimeline(true);
        }

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Example: "  Abc " becomes "abc". A blank query shows the full list again instead of
        // filtering.
        final String query = newText.toLowerCase().trim();

        if (Strings.isNullOrEmpty(query)) {
            adapter.setNewItems(getList());
        } else {
            // The filtered list is rebuilt on each change. customFilter runs once per row, and
            // whatever it adds to getFilteredList is what the adapter then shows.
            getFilteredList().clear();
            for (final Object item : getList()) {
                customFilter((E) item, query);
            }
            adapter.setNewItems(getFilteredList());
        }

        // Returning false lets the SearchView carry on with its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit does nothing extra because filtering already happens on every text change.
        return false;
    }

    protected abstract void setRequestDelete(E item);

    /**
     * Returns the rows for a page and a period id; a null return is treated as an empty page.
     */
    protected abstract List<E> setRequestTimeline(int current_page, String param);

    /**
     * Read once in setOnScroll to decide whether a pager is created for this view.
     */
    protected abstract boolean usePagination();

    protected boolean overrideMenuSearch() {
        return false;
    }

    protected boolean overrideMenuPeriod() {
        return false;
    }

    protected boolean overrideMenuSearchPeriod() {
        return false;
    }

    /**
     * Must assign adapter, because setResultAfterLoad, deletion and filtering all call it without
     * a null check.
     */
    protected abstract void settingAdapterAndViews();

    /**
     * Called for every row of the full list during a non-blank search, with the query already
     * lowercased and trimmed.
     */
    protected abstract void customFilter(final E item, String query);

    /**
     * Called once per onCreateView, after the first load has been started.
     */
    protected abstract void trackAnalytic();

    protected abstract void trackPeriode(String param);

    protected abstract void onLongClickRVMain(View view, final int position);

    protected abstract void onClickRVMain(View view, int position);

}
