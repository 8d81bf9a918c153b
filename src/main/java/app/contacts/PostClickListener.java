/*
 * Routes a row click by kind. Kind 0 passes the payload, as a User, to the contacts adapter's
 * listener. Any other kind treats the holder as a reel row and the payload as a Post, and opens
 * that post's author profile from the holder's context.
 */
package app.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.contacts.ContactsAdapter;
import com.eltelor.presentation.contacts.ContactsAdapterListener;
import com.eltelor.presentation.reels.ReelsAdapter;

import java.io.Serializable;

import app.model2.Post;
import app.model2.PostType;
import app.model2.User;
import app.navigation.Navigator;

public final class PostClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;
    public final int kind;

    public PostClickListener(RecyclerView.ViewHolder holder, Serializable payload, int kind) {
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
            default:
                // This local shadows the holder field, so holder refers to the cast reel holder
                // from here to the end of the case.
                ReelsAdapter.ReelViewHolder holder = (ReelsAdapter.ReelViewHolder) this.holder;
                Post post = (Post) payload;
                User user = post.user;
                // A profile opens only for an ordinary post that has a user. A null user, or any
                // other post type such as ads, leaves the click with no effect.
                if (user != null && post.postType == PostType.POST) {
                    Navigator.openProfile(holder.context, user);
                }
                break;
        }

    }
}
