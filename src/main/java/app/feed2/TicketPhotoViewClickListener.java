package app.feed2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.PhotoViewDialog;
import app.model.ticket.TicketAttachment;
import com.eltelor.presentation.support.ticket.TicketPhotoAdapter;
import com.eltelor.presentation.support.ticket.TicketScreen;
import support.TicketPhotoCallback;

import java.io.Serializable;

/**
 * Opens a ticket attachment's photo in the photo viewer. The default kind of the merged
 * ActionClickListener: a listener of another app version (it names a TicketScreen and a
 * support.TicketPhotoCallback that this checkout lacks; its ticket photos go through
 * app.click.ItemActionListener); no code in the checkout constructs that kind, so it stands here,
 * out of the build.
 */
public final class TicketPhotoViewClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder target;

    public final Serializable data;

    public TicketPhotoViewClickListener(RecyclerView.ViewHolder target, Serializable data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // This kind opens a ticket
        // photo.
        TicketPhotoAdapter.PhotoViewHolder holder = (TicketPhotoAdapter.PhotoViewHolder) target;
        TicketAttachment attachment = (TicketAttachment) data;
        // The adapter's listener must be a TicketPhotoCallback whose owner is a
        // PhotoClickHandler.
        TicketScreen.PhotoClickHandler handler = (TicketScreen.PhotoClickHandler) ((TicketPhotoCallback) holder.adapter.listener).owner;
        String photo = attachment.text;
        PhotoViewDialog dialog = new PhotoViewDialog();
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_PHOTO_VIEW", photo);
        // The bitmap entry is present but null, so only the photo string is passed on.
        bundle.putParcelable("com.example.hmo.bns.KEY_PHOTO_BITMAP", null);
        dialog.i0(bundle);
        dialog.showDialog(handler.screen.fragmentManager);
    }
}
