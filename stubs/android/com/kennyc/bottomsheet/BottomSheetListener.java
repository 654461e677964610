/*
 * Stand-in for com.kennyc.bottomsheet.BottomSheetListener of the kennyc BottomSheet library 2.1
 * (not served by any registry here): the listener shape the app implements.
 */
package com.kennyc.bottomsheet;

import android.view.MenuItem;

/**
 * Told when a sheet shows, when one of its items is picked and when it goes away.
 */
public interface BottomSheetListener {

    void onSheetShown();

    void onSheetItemSelected(MenuItem item);

    /**
     * @param which BottomSheet.DISMISS_EVENT_ITEM_SELECTED after a pick, else
     *              BottomSheet.DISMISS_EVENT_MANUAL
     */
    void onSheetDismissed(int which);
}
