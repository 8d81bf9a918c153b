/*
 * Handles a long press on a photo message row with the same steps as the text-row listener: shade
 * the row gray, pass the item and adapter position to the adapter's selection logic, set the
 * selection flags, refresh the activity's selection mode.
 */
package app.ui.inbox;

import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.inbox.conversations.ChatMessageAdapter;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivityListener;

import androidx.core.content.ContextCompat;

public final class HolderLongClickListener implements View.OnLongClickListener {

    public final ChatMessageAdapter.PhotoMessageViewHolder holder;
    public final ConversationItem item;

    public HolderLongClickListener(ChatMessageAdapter.PhotoMessageViewHolder holder, ConversationItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ChatMessageAdapter.ConversationListener listener=holder.adapter.listener;
        if (listener==null)
            return false;

        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.gray_200));

        ChatMessageAdapter.selectMessage(holder.adapter,item,holder.getBindingAdapterPosition());

        // Both branches set hasSelection; only selectionActive depends on whether selectMessage
        // left the item selected.
        if (item.selected) {
            holder.adapter.hasSelection = true;
            holder.adapter.selectionActive = true;
        }else{
            holder.adapter.hasSelection = true;
            holder.adapter.selectionActive = false;
        }

        // A selected message from another user overrides the branch above and keeps
        // selectionActive false.
        if (ChatMessageAdapter.hasOtherUserSelected(holder.adapter))
            holder.adapter.selectionActive = false;

        // The listener must be a ConversationActivityListener, or this cast throws
        // ClassCastException.
        ConversationActivity.refreshSelectionMode(((ConversationActivityListener) listener).activity);
        return true;
    }
}
