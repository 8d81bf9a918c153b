package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.Emoji;

/**
 * The type decides how holder and payload are cast: 0 is a gif row, 1 is a text message row
 * (app.feed.SignedInPostActionClickListener holds the post-row branch).
 * Type 1, of another app version, is TextMessageSelectClickListener.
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
		}
	}
}
