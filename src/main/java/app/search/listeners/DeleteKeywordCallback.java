/*
 * Confirm action of a delete-keyword dialog: it removes the keyword's row from the search_keywords
 * table, drops the entry from the activity's keyword list, then closes the dialog.
 */
package app.search.listeners;

import android.app.Dialog;

import com.eltelor.presentation.search.SearchExploreActivity;

import app.database.DatabaseHelper;
import callbacks.Callback;
import app.search.keywords.SearchKeywordAdapter;
import app.model2.SearchFilter;

public final class DeleteKeywordCallback implements Callback {
    public final ActivityHolder fragment;
    public final SearchFilter keyword;
    public final int keyId;

    public DeleteKeywordCallback(ActivityHolder fragment, SearchFilter keyword, int keyId) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.keyId = keyId;
    }

    @Override
    public final void accept(Object obj) {
        ActivityHolder fragment = this.fragment;
        SearchFilter keyword = this.keyword;
        int keyId = this.keyId;
        // The argument must be the Dialog being confirmed; any other type throws
        // ClassCastException here.
        Dialog d = (Dialog) obj;
        fragment.getClass();
        // The row is matched on the keyId column using the value keyword.count, while the keyId
        // field is used below as the list index.
        DatabaseHelper.deleteRow(keyword.count, "search_keywords", "keyId");
        SearchExploreActivity activity = fragment.activity;
        SearchKeywordAdapter adapter = activity.keywordAdapter;
        // The item is removed before notifyItemRemoved, because RecyclerView expects the data to
        // reflect the change already. For example, keyId 2 out of 5 items leaves 4, and later rows
        // shift up.
        adapter.items.remove(keyId);
        adapter.notifyItemRemoved(keyId);
        d.dismiss();
    }
}
