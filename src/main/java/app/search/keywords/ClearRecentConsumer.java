/*
 * Callback that deletes every row of the search_keywords table, removes rows from the search
 * screen's keyword adapter and then dismisses the Dialog it receives.
 */
package app.search.keywords;

import android.app.Dialog;

import app.core.ObjectFunctionResolver;
import app.search.listeners.ActivityHolder;

/**
 * Clears the recent search keywords and closes the dialog.
 */
public final class ClearRecentConsumer implements callbacks.Callback {
    public final SearchKeywordAdapter.RecentTitleViewHolder adapterOwner;

    public ClearRecentConsumer(SearchKeywordAdapter.RecentTitleViewHolder adapterOwner) {
        this.adapterOwner = adapterOwner;
    }

    @Override
    public void accept(Object arg) {
        final SearchKeywordAdapter.RecentTitleViewHolder adapter = adapterOwner;
        Dialog dialog = (Dialog) arg;
        // Dereferences the holder so a null one throws before any data is deleted.
        adapter.getClass();
        ObjectFunctionResolver.database.execSQL("DELETE FROM search_keywords");
        final ActivityHolder activityHolder =
                (ActivityHolder) adapter.adapter.listener;
        SearchKeywordAdapter inner =
                activityHolder.activity.keywordAdapter;
        inner.getClass();
        // Counts down from itemCount − 1 so each index still points at a row that exists; any
        // exception silently stops the removal, and the dialog is still dismissed.
        try {
            int size = inner.itemCount;
            for (int j = size - 1; j >= 0; j--) {
                inner.items.remove(j);
                inner.notifyItemRemoved(j);
            }
        } catch (Exception ignore) {
            // removal errors are ignored
        }
        dialog.dismiss();
    }
}
