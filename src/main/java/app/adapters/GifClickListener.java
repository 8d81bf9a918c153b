package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.inbox.conversations.ChatMessageAdapter;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.inbox.conversations.ConversationCallback;

import java.io.Serializable;

import app.messages.Message;
import app.model2.Emoji;

/**
 * The type decides how holder and payload are cast: 0 is a gif row, 1 is a text message row
 * (app.feed.SignedInPostActionClickListener holds the post-row branch).
 */
public final class GifClickListener implements View.OnClickListener {
	public final int type;
	public final RecyclerView.ViewHolder holder;
	public final Serializable payload;

	public GifClickListener(RecyclerView.ViewHolder holder, Serializable payload, int type) {
		this.type = type;
		this.holder = holder;
		this.payload = payload;
	}

	@Override
	public void onClick(View view) {
		switch (type) {
			case 0:
				GifAdapter.GifViewHolder holder = (GifAdapter.GifViewHolder) this.holder;
				Emoji item = (Emoji) payload;

				holder.adapter.listener.onGifClicked(item);

				break;
			case 1:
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
				break;
		}
	}
}
