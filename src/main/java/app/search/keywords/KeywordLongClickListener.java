/*
 * Long-click handler for a keyword row: it reaches the search activity through the row adapter's
 * listener and shows a confirmation dialog built from three string resources, with
 * DialogCancelCallback and DeleteKeywordCallback as its callbacks; the latter carries the activity
 * holder, the keyword and the row position.
 */
package app.search.keywords;

import android.view.View;

import app.model2.SearchFilter;
import app.search.listeners.ActivityHolder;
import app.search.listeners.DeleteKeywordCallback;
import app.search.listeners.DialogCancelCallback;
import app.utils.DialogHelper;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchExploreActivity;

/**
 * Long-click on a keyword opens a remove confirmation dialog.
 */
public final class KeywordLongClickListener implements View.OnLongClickListener {
    public final SearchKeywordAdapter.KeywordViewHolder holder;
    public final SearchFilter keyword;

    public KeywordLongClickListener(SearchKeywordAdapter.KeywordViewHolder holder, SearchFilter keyword) {
        this.holder = holder;
        this.keyword = keyword;
    }

    @Override
    public boolean onLongClick(View v) {
        SearchKeywordAdapter.KeywordViewHolder vh = this.holder;
        SearchFilter kw = this.keyword;
        SearchKeywordAdapter parentAdapter = vh.adapter;
        ActivityHolder activityHolder =
                (ActivityHolder) parentAdapter.listener;
        // Read at click time, not bind time, so it reflects moves since binding; it can be
        // RecyclerView.NO_POSITION (-1) while the row is not laid out.
        int position = vh.getAdapterPosition();
        SearchExploreActivity activity = activityHolder.activity;
        activity.getClass();
        DialogHelper.showSafely(DialogHelper.createConfirmationDialog(
                activity,
                activityHolder.activity.getString(R.string.label_recent_remove),
                activityHolder.activity.getString(R.string.label_clear),
                activityHolder.activity.getString(R.string.label_cancel),
                new DialogCancelCallback(),
                new DeleteKeywordCallback(activityHolder, kw, position)));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
