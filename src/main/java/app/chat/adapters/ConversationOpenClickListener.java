/*
 * A click on a conversation row marks its item seen and calls the adapter with the holder's
 * position. If the adapter has a listener, it also opens ConversationActivity from that listener's
 * InboxActivity, passing the conversation under the shared key.
 */
package app.chat.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.analytics.AppNavigator;
import app.conversations.Conversation;
import app.inbox.callbacks.ConversationClickCallback;

/**
 * Opens a conversation of this inbox copy's list and marks it seen. It was action 3 of the merged
 * app.comment.ui.OptionClickListener, which only this copy's ConversationAdapter builds.
 */
public final class ConversationOpenClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public ConversationOpenClickListener(RecyclerView.ViewHolder holder, Object item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ConversationAdapter.ConversationViewHolder conversationViewHolder = (ConversationAdapter.ConversationViewHolder) this.holder;
        Conversation conversation = (Conversation) this.item;
        // The item is marked first, so it stays seen even when there is no listener and nothing
        // opens.
        conversation.seen = true;
        conversationViewHolder.adapter.g(conversationViewHolder.c());
        ConversationAdapter.ConversationClickListener listener = conversationViewHolder.adapter.listener;
        // Without a listener, the click only changes the seen mark.
        if (listener != null) {
            // The listener must be a ConversationClickCallback whose target is an InboxActivity;
            // other types fail these casts.
            InboxActivity inboxActivity = (InboxActivity) ((ConversationClickCallback) listener).target;
            Bundle bundle = new Bundle();
            // The full conversation is passed, not only its user as ChatUserClickListener passes.
            bundle.putSerializable("com.example.hmo.bns.KEY_CONVERSATION", conversation);
            AppNavigator.openActivity(inboxActivity, ConversationActivity.class, bundle);
        }
    }
}
