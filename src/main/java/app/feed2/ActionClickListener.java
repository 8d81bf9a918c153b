package app.feed2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.PhotoViewDialog;
import app.model.ticket.TicketAttachment;
import app.model2.Post;
import com.eltelor.presentation.support.ticket.TicketPhotoAdapter;
import com.eltelor.presentation.support.ticket.TicketScreen;
import logging.Logger2;
import support.TicketPhotoCallback;

import java.io.Serializable;

/**
 * One click listener for two kinds of holder, chosen by actionType (kind 1 of the blocked list that
 * stays out is app.blockeduser.BlockedUserProfileClickListener). target and data must have
 * the types the chosen branch casts to, or the click throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder target;

    public final Serializable data;
    public final int actionType;

    public ActionClickListener(RecyclerView.ViewHolder target, Serializable data, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // 0 is a post click. Any other value opens a ticket
        // photo.
        switch (actionType) {
            case 0: {
                PostViewHolder2 holder = (PostViewHolder2) target;
                Post post = (Post) data;
                Logger2.log("postClick");
                PostActionListener callback = holder.callback;
                if (callback != null) {
                    // Passes true here, while PostActionClickListener passes false to the same
                    // callback.
                    callback.onPostAction(post, holder.getBindingAdapterPosition(), true);
                }
                break;
            }
            default: {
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
                break;
            }
        }
    }
}
