/*
 * Shows Emoji items as images in a RecyclerView, loading each item's url into the row's ImageView
 * with Glide. A row tap goes through GifClickListener type 0, which reaches listener.onGifClicked
 * through GifViewHolder.adapter. setItems replaces the whole list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

import app.model2.Emoji;

public final class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final OnGifClickListener listener;
	public final ArrayList items = new ArrayList<>();

	public GifAdapter(OnGifClickListener onGifClickListener) {
		listener = onGifClickListener;
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		GifViewHolder gifViewHolder = (GifViewHolder) holder;
		Emoji item = (Emoji) items.get(position);

		// Type 0 tells GifClickListener to cast the holder to GifViewHolder and the payload to
		// Emoji; any other type does nothing on click.
		gifViewHolder.itemView.setOnClickListener(new GifClickListener(gifViewHolder, item, 0));

		// A failure while starting the Glide load is swallowed, so the row is still bound and
		// clickable.
		try {
			Context ctx = gifViewHolder.context;
			com.bumptech.glide.Glide.with(ctx).load(item.url).into(gifViewHolder.gifView);
		} catch (Exception ignored) {
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
		return new GifViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_gif, parent, false));
	}

	/**
	 * Clears, reports the empty state, then copies the new references and reports them as inserted
	 * from position 0; with 3 new items the inserted range is positions 0 to 2. A null list throws
	 * from addAll after the old items are already cleared.
	 */
	public final void setItems(List<Emoji> items) {
		this.items.clear();

		notifyDataSetChanged();

		this.items.addAll(items);

		int size = this.items.size();
		notifyItemRangeInserted(0, size);
	}

	public interface OnGifClickListener {
		void onGifClicked(Emoji gif);
	}

	public final class GifViewHolder extends RecyclerView.ViewHolder {
		public final GifAdapter adapter = GifAdapter.this;
		public final Context context;
		public final ImageView gifView;

		public GifViewHolder(View view) {
			super(view);
			this.context = view.getContext();
			this.gifView = view.findViewById(R.id.imageView);
		}
	}
}
