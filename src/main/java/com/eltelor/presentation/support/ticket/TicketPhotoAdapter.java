package com.eltelor.presentation.support.ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.l_2;

import java.util.ArrayList;

import app.click.ItemActionListener;
import app.dispatch.PhotoClickDispatcher;
import app.tickets.Attachment;

/**
 * Lists a ticket's attachments as photos. The item count always equals the size of items.
 */
public final class TicketPhotoAdapter extends RecyclerView.e_2 {

    public final ArrayList<Attachment> items = new ArrayList<>();
    public final PhotoClickListener listener;

    public TicketPhotoAdapter(PhotoClickDispatcher listener) {
        this.listener = listener;
    }

    @Override
    public final int c() {
        return items.size();
    }

    @Override
    public final RecyclerView.b0_2 m(RecyclerView parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_hori, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public final void l(RecyclerView.b0_2 viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        final Attachment photo = items.get(position);
        // Set on every bind so a recycled holder's click refers to the photo now shown.
        holder.a_5.setOnClickListener(new ItemActionListener(holder, photo,8));

        // Any exception from starting the image load is swallowed, so one attachment cannot stop
        // binding.
        try {
            l_2 requestBuilder = (l_2) com.bumptech.glide.b_2.e(holder.context).k(photo.fileName).c();
            requestBuilder.C(holder.imageView);
        } catch (Exception ignored) {
        }
    }

    public final class PhotoViewHolder extends RecyclerView.b0_2 {
        public final Context context;
        public final ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * The constructor stores a PhotoClickDispatcher in a field of this type, so that class must
     * implement this interface.
     */
    public interface PhotoClickListener {
    }
}
