package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.inbox.conversations.ChatMessageAdapter;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.inbox.conversations.ConversationCallback;

import java.io.Serializable;

import app.messages.Message;

/**
 * Selects or deselects a photo message row of the chat while selection is active. The default
 * branch of the merged app.adapters.RowClickListener: a listener of another app version (its
 * ChatMessageAdapter has hasPendingSelected, multiSelect and a ConversationCallback listener, which
 * this checkout's lacks); no code in the checkout constructs a type that reaches it, so it stands
 * here, out of the build.
 */
public final class PhotoMessageSelectClickListener implements View.OnClickListener {
	public final RecyclerView.ViewHolder holder;
	public final Serializable payload;

	public PhotoMessageSelectClickListener(RecyclerView.ViewHolder holder, Serializable payload) {
		this.holder = holder;
		this.payload = payload;
	}

	@Override
	public void onClick(View view) {
		ChatMessageAdapter.PhotoMessageViewHolder holder3 = (ChatMessageAdapter.PhotoMessageViewHolder) this.holder;
		Message message = (Message) payload;
		ChatMessageAdapter adapter = holder3.adapter;
		// Clicks change selection only while a listener is set and selection is active. A
		// pinned message is deselected; any other message is selected.
		if (adapter.listener != null && adapter.selectionActive) {
			if (message.pinned) {
				ChatMessageAdapter.deselectMessage(adapter, message, holder3.q());
			} else {
				ChatMessageAdapter.selectMessage(adapter, message, holder3.q());
			}
			if (ChatMessageAdapter.hasPendingSelected(holder3.adapter)) {
				holder3.adapter.multiSelect = false;
			}
			// The adapter's listener must be a ConversationCallback here, or this cast
			// throws.
			ConversationActivity.updateToolbarMode(((ConversationCallback) holder3.adapter.listener).activity);
		}
	}
}
