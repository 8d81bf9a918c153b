/*
 * Shows ticket attachments as photo cells. items holds the attachments, and each bind loads the
 * attachment's text value as the image source through Glide with center crop. A click listener
 * built from the holder, the attachment and 8 is attached on each bind. PhotoViewHolder captures
 * the cell's context and image view for that load.
 */
package com.eltelor.presentation.support.ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.click.ItemActionListener;
import app.model.ticket.TicketAttachment;

public final class TicketPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled by the caller; getItemCount reads its size, so callers must notify the adapter after
     * changing it.
     */
    public final ArrayList<TicketAttachment> items = new ArrayList<>();
    public final PhotoClickListener listener;

    public TicketPhotoAdapter(PhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same horizontal photo layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_hori, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        final TicketAttachment photo = items.get(position);
        // The listener is replaced on each bind so a recycled holder carries the attachment now
        // shown.
        holder.itemView.setOnClickListener(new ItemActionListener(holder, photo,8));

        try {
            // Exceptions from the image load are swallowed, so a failed load leaves the cell empty
            // without stopping the bind.
            Glide.with(holder.context).load(photo.text).centerCrop().into(holder.imageView);
        } catch (Exception ignored) {
        }
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter; its listener leads back to the message row.
        public final TicketPhotoAdapter adapter = TicketPhotoAdapter.this;
        public final Context context;
        public final ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // The context is taken from the item view so Glide.with follows that view's lifecycle.
            context = itemView.getContext();
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * The message rows hand in a CallbackDispatcher2, which implements this interface.
     */
    public interface PhotoClickListener {
    }
}
