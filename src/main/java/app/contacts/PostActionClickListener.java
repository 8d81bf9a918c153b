/*
 * Routes a click on a list row to one of two actions chosen by kind, with the holder and payload
 * cast to suit that kind. Kind 0 hands the payload, as a User, to the contacts adapter's listener.
 * Every other kind opens the profile of the payload Post's user, using the reel adapter's
 * activity.
 */
package app.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.contacts.ContactsAdapter;
import com.eltelor.presentation.contacts.ContactsAdapterListener;
import com.eltelor.presentation.reels.ReelsAdapter;

import java.io.Serializable;

import app.model2.Post;
import app.model2.User;
import app.navigation.Navigator;

public final class PostActionClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;
    public final int kind;

    public PostActionClickListener(RecyclerView.ViewHolder holder, Serializable payload, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((ContactsAdapterListener) ((ContactsAdapter.ContactViewHolder) holder).adapter.listener)
                        .onContactSelected((User) payload);
                break;
            // Any kind other than 0 lands here. The holder must therefore be a ReelViewHolder and
            // the payload a Post, or the casts throw ClassCastException.
            default:
                ReelsAdapter.ReelViewHolder reelViewholder = (ReelsAdapter.ReelViewHolder) holder;
                Navigator.openProfile(reelViewholder.adapter.activity, ((Post) payload).user);
                break;
        }

    }
}
