/*
 * Shows a list of MenuItem rows in a RecyclerView, each with an icon, a title and a subtitle that
 * may be hidden. Clicking a row passes its MenuItem to the listener given to the constructor. The
 * adapter keeps the same list object it was given, so it reads later changes to that list.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

import app.model2.MenuItem;

import app.utils.ViewUtils;

public final class SheetMenuAdapter extends RecyclerView.Adapter {
	public final OnMenuItemClickListener itemListener;
	public final List<MenuItem> list;

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        final MenuItem item = list.get(position);
        holder.iconView.setImageResource(item.icon);
        holder.titleView.setText(item.title);
        holder.subtitleView.setText(item.subtitle);
        // The subtitle is hidden when empty; a null subtitle would throw NullPointerException
        // here.
        holder.subtitleView.setVisibility(item.subtitle.length() > 0 ? View.VISIBLE : View.GONE);
        // Kind 0 makes ActionClickListener cast the holder and item back and call itemListener
        // through holder.adapter.
        holder.itemView.setOnClickListener(new ActionClickListener(holder, 0, item));
	}

	public SheetMenuAdapter(ArrayList<MenuItem> list, OnMenuItemClickListener listener) {
		this.list = list;
		this.itemListener = listener;
	}

	@Override
	public final int getItemCount() {
		return list.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The inflated layout must contain the three view ids the holder looks up.
		return new MenuViewHolder(ViewUtils.inflateView(parent, R.layout.item_sheet_menu));
	}

	public interface OnMenuItemClickListener {
		void onItemClick(MenuItem item);
	}

	/**
	 * As an inner class, each holder is tied to the adapter that created it, which the click path
	 * relies on.
	 */
	public final class MenuViewHolder extends RecyclerView.ViewHolder {
		public final TextView titleView;
		public final TextView subtitleView;
		public final ImageView iconView;
		// Owning adapter, reached by the click listener
		public final SheetMenuAdapter adapter = SheetMenuAdapter.this;

		public MenuViewHolder(View itemView) {
		    super(itemView);
		    titleView = (TextView) itemView.findViewById(R.id.textViewTitle);
		    subtitleView = (TextView) itemView.findViewById(R.id.textViewSubtitle);
		    iconView = (ImageView) itemView.findViewById(R.id.imageViewIcon);
		}
	}
}
