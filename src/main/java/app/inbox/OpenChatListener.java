/*
 * On a tap, sets the conversation's flagged field and asks the adapter to redraw that row. It then
 * starts ConversationActivity from the inbox activity, with the conversation as a serializable
 * extra.
 */
package app.inbox;

import android.os.Bundle;
import android.view.View;

import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.model.UserState;
import app.navigation.Navigator;
import app.ui.handlers2.InboxActivityRef;

/**
 * Opens a conversation row of the inbox. The row is marked seen and redrawn first.
 */
public final class OpenChatListener implements View.OnClickListener {
    public final ConversationAdapter.ConversationViewHolder holder;
    public final UserState conversation;

    public OpenChatListener(ConversationAdapter.ConversationViewHolder holder, UserState conversation) {
        this.holder = holder;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View view) {
        ConversationAdapter adapter = holder.getConversationAdapter();
        // The flag is set before notifyItemChanged, so the redraw asked for on the next line sees
        // the changed conversation.
        conversation.flagged = true;
        adapter.notifyItemChanged(holder.getBindingAdapterPosition());
        // The adapter's callbacks must be an InboxActivityRef, or this cast throws.
        InboxActivity activity = ((InboxActivityRef) adapter.callbacks).activity;
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.example.hmo.bns.KEY_CONVERSATION", conversation);
        Navigator.startActivityWithExtras(activity, ConversationActivity.class, bundle);
    }
}
