package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;

import app.click.ItemClickListener;
import app.model.EmojiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts gif data into a recycler view.
 */
public final class GifAdapter
  extends RecyclerView.Adapter {

  public interface OnGifClickListener {
    /**
     * Callback for when a gif is selected by a user.
     */
    void onGifClick(EmojiItem gif);

    /** The row's click handler hands the picked item over under this name. */
    default void onItemSelected(EmojiItem gif) {
      onGifClick(gif);
    }
  }

  public final GifAdapter.OnGifClickListener listener;
  public final ArrayList gifs = new ArrayList();

  /**
   * Creates an adapter that appends gif data to a recycler view.
   * @param listener notified when a gif is selected.
   */
  public GifAdapter(GifAdapter.OnGifClickListener listener) {
    this.listener = listener;
  }

  // == RecyclerView.Adapter IMPLEMENTATION ==
  @Override
  public int getItemCount() { return this.gifs.size(); }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_gif, parent, false);
    return new GifViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    GifViewHolder viewHolder = (GifViewHolder) holder;
    EmojiItem item = (EmojiItem) this.gifs.get(position);

    viewHolder.itemView.setOnClickListener(new ItemClickListener(viewHolder, item, 1));

    // Any exception from starting the load is discarded, so a bad url cannot fail the bind.
    try {
      Glide.with(viewHolder.context)
        .load(item.url)
        .into(viewHolder.gifView);
    } catch (Exception ignored) {}
  }

  /**
   * Replaces the gifs with the given list.
   * @param items list of {@link EmojiItem} objects
   */
  public final void setItems(List<EmojiItem> items) {
    // set items
    this.gifs.clear();
    // The removal is announced before the new items are added, so the inserted range describes a
    // list that was empty. For example, 12 gifs in gives notifyItemRangeInserted(0, 12).
    notifyDataSetChanged();

    // items must be non-null, because addAll throws on null. An empty list inserts a range of 0.
    this.gifs.addAll(items);
    int itemCount = this.gifs.size();
    notifyItemRangeInserted(0, itemCount);
  }

  // == ViewHolder ==
  public final class GifViewHolder extends RecyclerView.ViewHolder {
    public final GifAdapter adapter = GifAdapter.this;

    public final ImageView gifView;
    public final Context context;

    /**
     * Creates a {@link GifViewHolder} from a given view object.
     */
    public GifViewHolder(View view){
      super(view);
      this.context = view.getContext();
      this.gifView = view.findViewById(R.id.imageView);
    }
  }
}
