/*
 * Handles a click by kind. Kind 0 runs SignedInPostAction for a PostViewHolder2's Post once the
 * user is signed in. Any other kind passes a User from a FollowViewHolder to
 * SocialActions.toggleWhenSignedIn.
 */
package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.FollowAdapter;
import app.model2.Post;
import app.model2.User;
import app.navigation.SignOutHelper;
import app.navigation.SocialActions;

import java.io.Serializable;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Serializable payload;
    public final RecyclerView.ViewHolder target;

    public ItemClickListener(RecyclerView.ViewHolder viewHolder, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PostViewHolder2 postViewHolder2 = (PostViewHolder2) this.target;
                Post post = (Post) this.payload;
                // Kind 0 defers its work to SignedInPostAction, which is built with both the
                // holder and the post.
                SignOutHelper.runIfSignedIn(postViewHolder2.activity, postViewHolder2.fragmentManager,
                        new SignedInPostAction(postViewHolder2, post));
                return;
            default:
                FollowAdapter.FollowViewHolder followViewHolder = (FollowAdapter.FollowViewHolder) this.target;
                User user = (User) this.payload;
                // The activity comes from the holder's adapter rather than the holder. The result
                // passed to the callback goes to updateFollowButton on the holder captured here.
                SocialActions.toggleWhenSignedIn(followViewHolder.adapter.activity, user,
                        result -> followViewHolder.updateFollowButton(result));
                return;
        }
    }
}
