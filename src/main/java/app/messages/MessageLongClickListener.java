/*
 * Handles a long press on a photo message row in the same way text rows are handled. It highlights
 * the row, selects the message, updates the adapter's selection and multi-select flags and
 * refreshes the activity toolbar.
 */
package app.messages;

import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.inbox.conversations.ChatMessageAdapter;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.inbox.conversations.ConversationCallback;

import app.resources.AppResources;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final ChatMessageAdapter.PhotoMessageViewHolder holder;
    public final Message message;

    public MessageLongClickListener(ChatMessageAdapter.PhotoMessageViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returning false leaves the press unconsumed when the adapter has no listener.
        if (holder.adapter.listener == null) {
            return false;
        }
        holder.a.setBackgroundColor(AppResources.getColor(holder.context, R.color.gray_200));
        ChatMessageAdapter.selectMessage(holder.adapter, message, holder.q());
        // Multi-select is allowed only for outgoing messages, and a pending selected message
        // disables it afterwards.
        if (message.outgoing) {
            holder.adapter.selectionActive = true;
            holder.adapter.multiSelect = true;
        } else {
            holder.adapter.selectionActive = true;
            holder.adapter.multiSelect = false;
        }
        if (ChatMessageAdapter.hasPendingSelected(holder.adapter)) {
            holder.adapter.multiSelect = false;
        }
        // This fails the cast unless the adapter listener is a ConversationCallback.
        ConversationActivity.updateToolbarMode(((ConversationCallback) holder.adapter.listener).activity);
        return true;
    }
}
