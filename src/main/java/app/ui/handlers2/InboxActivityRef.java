package app.ui.handlers2;

import app.inbox.ConversationAdapter;
import app.inbox.UserAdapter;

import com.eltelor.presentation.inbox.InboxActivity;

/**
 * Holds the InboxActivity as the conversation and user adapters' callbacks.
 */
public final class InboxActivityRef implements ConversationAdapter.ConversationCallbacks, UserAdapter.UserCallbacks {
    /**
     * Set once at construction; the adapter reaches the activity through this field.
     */
    public final InboxActivity activity;

    public InboxActivityRef(InboxActivity activity) {
        this.activity = activity;
    }
}
