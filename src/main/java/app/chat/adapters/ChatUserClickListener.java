/*
 * A click on a row of the user list builds a Conversation that holds only that user. It passes it
 * in a Bundle to ConversationActivity, started from the InboxActivity behind the adapter's
 * listener.
 */
package app.chat.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.analytics.AppNavigator;
import app.conversations.Conversation;
import app.inbox.callbacks.UserClickCallback;
import app.model.User;

/**
 * Starts a conversation with a user of this inbox copy's user list. It was action 2 of the merged
 * app.comment.ui.BindClickListener, which only this copy's UserListAdapter builds.
 */
public final class ChatUserClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public ChatUserClickListener(RecyclerView.ViewHolder holder, Object item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        UserListAdapter.ChatUserViewHolder chatUserViewHolder = (UserListAdapter.ChatUserViewHolder) this.holder;
        User user = (User) this.item;
        // The adapter's listener must be a UserClickCallback whose target is an InboxActivity;
        // other types fail these casts.
        InboxActivity inboxActivity = (InboxActivity) ((UserClickCallback) chatUserViewHolder.adapter.listener).target;
        Bundle bundle = new Bundle();
        // Only the user is set, so the opened screen gets a conversation with no other fields
        // filled here.
        Conversation conversation = new Conversation();
        conversation.user = user;
        // This is the same key that ConversationOpenClickListener uses, so both paths hand over a
        // conversation the same way.
        bundle.putSerializable("com.example.hmo.bns.KEY_CONVERSATION", conversation);
        AppNavigator.openActivity(inboxActivity, ConversationActivity.class, bundle);
    }
}
