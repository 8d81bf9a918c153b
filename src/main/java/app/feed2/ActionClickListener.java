package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.Post;
import logging.Logger2;

import java.io.Serializable;

/**
 * One click listener for a post holder, chosen by actionType (kind 1 of the blocked list that
 * stays out is app.blockeduser.BlockedUserProfileClickListener; the ticket photo kind of another
 * version is TicketPhotoViewClickListener). target and data must have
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
        // 0 is a post click.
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
        }
    }
}
