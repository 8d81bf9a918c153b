/*
 * One object serves three callback interfaces, and each entry point casts target to its own type.
 * d takes an ActivityResult for a SearchExploreActivity, g stops a refresh spinner based on kind,
 * and apply copies Cursor rows into an EventStore. A handler therefore only works through the
 * entry point its target matches.
 */
package app.messages;

import android.content.Intent;
import android.database.Cursor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.events.DroppedEvent;
import app.model.post.PostEditType;
import app.model2.Post;
import app.search.listeners.RemoveItemRunnable;
import app.store.EventStore;
import app.utils.AppUtils;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.search.SearchAdapter;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.support.ticket.TicketActivity;

public final class SearchResultHandler implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, EventStore.Function {
    public final int kind;
    public final Object target;

    public SearchResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void d(Object obj) {
        SearchExploreActivity activity = (SearchExploreActivity) target;
        ActivityResult result = (ActivityResult) obj;
        if (result.y == -1) {
            Intent data = result.z;
            if (data != null) {
                // The action extra must be present, because ordinal() is called on it. position
                // falls back to -1 when its extra is missing.
                PostEditType action = (PostEditType) data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                Post post = (Post) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                int position = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
                int ordinal = action.ordinal();
                // Ordinal 0 removes the item at position through a Runnable run on the main
                // thread. Ordinal 1 replaces it in place with the returned post, and any other
                // ordinal is ignored.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        activity.searchAdapter.updateItem(post, position);
                    }
                } else {
                    SearchAdapter adapter = activity.searchAdapter;
                    AppUtils.runOnMain(new RemoveItemRunnable(adapter, position));
                }
            }
        }
    }

    @Override
    public final void g() {
        switch (kind) {
            case 0:
                ((ConversationActivity) target).refreshLayout.setRefreshing(false);
                return;
            default: {
                TicketActivity activity = (TicketActivity) target;
                // The spinner is stopped as soon as loadTicket returns.
                activity.loadTicket();
                activity.refreshLayout.setRefreshing(false);
                return;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        EventStore store = (EventStore) target;
        Cursor cursor = (Cursor) obj;
        // Each row gives a count from column 0 and a name from column 1, recorded as a drop with
        // MAX_RETRIES_REACHED. The cursor is read to the end and null is returned.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String name = cursor.getString(1);
            store.recordDrop(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, name);
        }
        return null;
    }
}
