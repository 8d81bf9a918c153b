package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.CountryModel;
import app.model2.Post;
import app.feed2.PostViewHolder;

/**
 * One click handler for three kinds of row. The type decides how holder and payload are cast, so a
 * mismatched type throws ClassCastException.
 * The photo message row of another app version is PhotoMessageSelectClickListener.
 */
public final class RowClickListener implements View.OnClickListener {
	public final int type;
	public final RecyclerView.ViewHolder holder;
	public final Serializable payload;

	public RowClickListener(RecyclerView.ViewHolder holder, Serializable payload, int type) {
		this.type = type;
		this.holder = holder;
		this.payload = payload;
	}

	@Override
	public void onClick(View view) {
		// 0 is a country row, 1 is a post row, and any other value is a photo message row.
		switch (type) {
			case 0:
				CountryAdapter.CountryViewHolder holder = (CountryAdapter.CountryViewHolder) this.holder;
				CountryModel item = (CountryModel) payload;

				holder.adapter.listener.onCountryClicked(item, holder.getBindingAdapterPosition());

				break;
			case 1:
				PostViewHolder holder2 = (PostViewHolder) this.holder;
				Post feed = (Post) payload;
				int mode = PostViewHolder.ZERO;
				holder2.openComposer(feed, false);
				break;
		}
	}
}
