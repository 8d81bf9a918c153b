package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.blockeduser.BlockedUsersAdapter;
import app.blockeduser.BlockedUsersListener;
import app.model2.Post;
import app.model2.User;
import app.share.ShareHelper;
import app.utils.ViewUtils;

import java.io.Serializable;

/**
 * Kind 0 needs a PostViewHolder2 and a Post. Every other kind needs a BlockedUserViewHolder and a
 * User.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Serializable payload;
    public final RecyclerView.ViewHolder target;

    public ItemActionClickListener(RecyclerView.ViewHolder viewHolder, Serializable serializable, int kind) {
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
                ShareHelper.sharePost(postViewHolder2.activity, post);
                return;
            default:
                BlockedUsersAdapter.BlockedUserViewHolder blockedUserViewHolder = (BlockedUsersAdapter.BlockedUserViewHolder) this.target;
                User user = (User) this.payload;
                int i = BlockedUsersAdapter.BlockedUserViewHolder.ITEM_TYPE;
                blockedUserViewHolder.getClass();
                // userType 1 sets iBlockedHim, and any other type sets blocked. The flag is set
                // even when no listener exists.
                if (user.userType == 1) {
                    user.iBlockedHim = true;
                } else {
                    user.blocked = true;
                }
                if (blockedUserViewHolder.adapter.listener != null) {
                    // The progress bar is shown and the button is set to GONE while BlockUserTask
                    // runs for this adapter position.
                    ViewUtils.showViews(blockedUserViewHolder.progressBar);
                    ViewUtils.hideViewsGone(blockedUserViewHolder.actionButton);
                    BlockedUsersAdapter.BlockedUserActions blockedUserActions = blockedUserViewHolder.adapter.listener;
                    int q = blockedUserViewHolder.getBindingAdapterPosition();
                    // The listener is cast to BlockedUsersListener, so any other implementation
                    // throws ClassCastException.
                    BlockedUsersListener blockedUsersListener = (BlockedUsersListener) blockedUserActions;
                    blockedUsersListener.fragment.new BlockUserTask(user, q).execute(new Void[0]);
                    return;
                }
                return;
        }
    }
}
