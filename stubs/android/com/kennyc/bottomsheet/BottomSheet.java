/*
 * Stand-in for com.kennyc.bottomsheet.BottomSheet of the kennyc BottomSheet library 2.1 (not served
 * by any registry here). A small working replacement for the members the app calls: the items of a
 * menu resource are shown in a titled dialog list, and the picked MenuItem and the dismissal are
 * reported to the listener.
 */
package com.kennyc.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of options read from a menu resource.
 */
public class BottomSheet {

    /** The sheet went away after an item was picked. */
    public static final int DISMISS_EVENT_ITEM_SELECTED = 1;
    /** The sheet was cancelled (back key, touch outside) or dismissed in code. */
    public static final int DISMISS_EVENT_MANUAL = 0;

    private BottomSheet() {
    }

    /**
     * Builds and shows a sheet: setSheet(menu), setTitle, setListener, then show().
     */
    public static class Builder {
        private final Context context;
        private int sheetRes;
        private String title;
        private BottomSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSheet(int menuRes) {
            this.sheetRes = menuRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Inflates the menu and shows its visible items; a pick reports the item, then the
         * dismissal.
         */
        public void show() {
            // Shows an AlertDialog list here instead of the library's sheet rising from the bottom
            // of the screen.
            MenuBuilder menu = new MenuBuilder(context);
            new MenuInflater(context).inflate(sheetRes, menu);
            final List<MenuItem> items = new ArrayList<>();
            List<CharSequence> titles = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible()) {
                    items.add(item);
                    titles.add(item.getTitle());
                }
            }

            final int[] dismissEvent = {DISMISS_EVENT_MANUAL};
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setItems(titles.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissEvent[0] = DISMISS_EVENT_ITEM_SELECTED;
                            if (listener != null) {
                                listener.onSheetItemSelected(items.get(which));
                            }
                        }
                    })
                    .create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onSheetShown();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onSheetDismissed(dismissEvent[0]);
                    }
                }
            });
            dialog.show();
        }
    }
}
