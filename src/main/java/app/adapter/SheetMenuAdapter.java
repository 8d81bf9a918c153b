/*
 * Displays a list of MenuItem entries in a RecyclerView, each with a title, an optional subtitle
 * and an icon. Each bound row gets a MenuItemClickListener with action 0, which casts the holder
 * back to SheetMenuViewHolder and passes the tapped item to this adapter's
 * OnSheetMenuClickListener.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.model.MenuItem;
import app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class SheetMenuAdapter extends RecyclerView.Adapter {

  public interface OnSheetMenuClickListener {
    /**
     * Callback for when an item on the menu was clicked
     * @param item {@link MenuItem}
     */
    void onSheetMenuClick(MenuItem item);
  }

  /**
   * The constructor stores the caller's list without copying it, so later changes to that list
   * change what the adapter shows once it is notified.
   */
  public final List<MenuItem> items;
  public final OnSheetMenuClickListener listener;

  /**
   * Creates a new adapter that displays the given menu items.
   * @param items list of {@link MenuItem}s.
   * @param onClickListener a callback triggered when a menu option is clicked.
   */
  public SheetMenuAdapter(ArrayList items, OnSheetMenuClickListener onClickListener) {
    this.items = items;
    this.listener = onClickListener;
  }

  // == RecyclerView.Adapter IMPLEMENTATION ==
  @Override
  public int getItemCount() { return this.items.size(); }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = ViewUtils.inflate(parent, R.layout.item_sheet_menu);
    return new SheetMenuViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SheetMenuViewHolder viewHolder = (SheetMenuViewHolder) holder;
    MenuItem item = this.items.get(position);

    // An empty subtitle hides its view with GONE, so the row collapses to the title; the subtitle
    // must be non-null, or length() throws.
    boolean visible = item.subtitle.length() > 0;
    viewHolder.subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    viewHolder.itemView.setOnClickListener(new MenuItemClickListener(0, viewHolder, item));

    viewHolder.titleView.setText(item.title);
    viewHolder.subtitleView.setText(item.subtitle);
    viewHolder.iconView.setImageResource(item.icon);
  }

  // == ViewHolder ==
  public final class SheetMenuViewHolder extends RecyclerView.ViewHolder {

    /**
     * Lets MenuItemClickListener reach the listener from the holder alone.
     */
    public final SheetMenuAdapter adapter = SheetMenuAdapter.this;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public SheetMenuViewHolder(View view) {
      super(view);
      this.titleView = view.findViewById(R.id.textViewTitle);
      this.subtitleView = view.findViewById(R.id.textViewSubtitle);
      this.iconView = view.findViewById(R.id.imageViewIcon);
    }
  }
}
