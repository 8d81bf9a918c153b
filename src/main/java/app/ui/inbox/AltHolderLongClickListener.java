/*
 * Handles a long press on a text message row. With a listener set on the adapter, it shades the
 * row gray, hands the item and its adapter position to the adapter's selection logic, sets the
 * adapter's selection flags, then has the conversation activity refresh its selection mode.
 */
package app.ui.inbox;

import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.inbox.conversations.ChatMessageAdapter;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivityListener;

import androidx.core.content.ContextCompat;

public final class AltHolderLongClickListener implements View.OnLongClickListener {

    public final ChatMessageAdapter.TextMessageViewHolder holder;
    public final ConversationItem item;

    public AltHolderLongClickListener(ChatMessageAdapter.TextMessageViewHolder holder, ConversationItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ChatMessageAdapter.ConversationListener listener=holder.adapter.listener;
        // Without a listener the press is not consumed and the row is neither shaded nor selected.
        if (listener==null)
            return false;

        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.gray_200));

        ChatMessageAdapter.selectMessage(holder.adapter,item,holder.getBindingAdapterPosition());

        if (item.selected) {
            holder.adapter.hasSelection = true;
            holder.adapter.selectionActive = true;
        }else{
            holder.adapter.hasSelection = true;
            holder.adapter.selectionActive = false;
        }

        // Checked last so that a selected message from another user turns selectionActive off even
        // when this item ended up selected.
        if (ChatMessageAdapter.hasOtherUserSelected(holder.adapter))
            holder.adapter.selectionActive = false;

        ConversationActivity.refreshSelectionMode(((ConversationActivityListener) listener).activity);
        return true;
    }
}
