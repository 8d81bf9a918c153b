package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.inbox.conversations.ChatMessageAdapter;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.inbox.conversations.ConversationCallback;

import java.io.Serializable;

import app.messages.Message;

/**
 * Selects or deselects a text message row of the chat while selection is active. Type 1 of the
 * merged app.adapters.GifClickListener: a listener of another app version (its ChatMessageAdapter
 * has hasPendingSelected, multiSelect and a ConversationCallback listener, which this checkout's
 * lacks); no code in the checkout constructs that type, so it stands here, out of the build.
 */
public final class TextMessageSelectClickListener implements View.OnClickListener {
	public final RecyclerView.ViewHolder holder;
	public final Serializable payload;

	public TextMessageSelectClickListener(RecyclerView.ViewHolder holder, Serializable payload) {
		this.holder = holder;
		this.payload = payload;
	}

	@Override
	public void onClick(View view) {
		ChatMessageAdapter.TextMessageViewHolder holder2 = (ChatMessageAdapter.TextMessageViewHolder) this.holder;
		Message message = (Message) payload;
		ChatMessageAdapter adapter = holder2.adapter;
		// Same selection rule as for photo messages: nothing happens unless a listener is
		// set and selection is active; pinned messages are deselected and others selected.
		if (adapter.listener != null && adapter.selectionActive) {
			if (message.pinned) {
				ChatMessageAdapter.deselectMessage(adapter, message, holder2.q());
			} else {
				ChatMessageAdapter.selectMessage(adapter, message, holder2.q());
			}
			if (ChatMessageAdapter.hasPendingSelected(holder2.adapter)) {
				holder2.adapter.multiSelect = false;
			}
			ConversationActivity.updateToolbarMode(((ConversationCallback) holder2.adapter.listener).activity);
		}
	}
}
