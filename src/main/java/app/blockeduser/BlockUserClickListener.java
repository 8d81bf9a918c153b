/*
 * Each click first sets one of two block flags on the row's User model. Only when the adapter has
 * a listener does it also swap the row's button for a progress bar and start the fragment's
 * BlockUserTask.
 */
package app.blockeduser;

import android.view.View;

import app.model2.User;
import app.utils.ViewUtils;

/**
 * Click on a blocked-list row's button: flags the user as blocked and runs the fragment's
 * BlockUserTask. It was the last kind (1) of the merged app.feed2.ItemActionClickListener, which
 * keeps the built kind.
 */
public final class BlockUserClickListener implements View.OnClickListener {
    public final Object payload;
    public final Object target;

    public BlockUserClickListener(BlockedUsersAdapter.BlockedUserViewHolder viewHolder, User user) {
        this.target = viewHolder;
        this.payload = user;
    }

    @Override
    public final void onClick(View view) {
        BlockedUsersAdapter.BlockedUserViewHolder blockedUserViewHolder = (BlockedUsersAdapter.BlockedUserViewHolder) this.target;
        User user = (User) this.payload;
        int i = BlockedUsersAdapter.BlockedUserViewHolder.ITEM_TYPE;
        blockedUserViewHolder.getClass();
        // userType 1 records the block as iBlockedHim; every other type uses the blocked flag
        // instead.
        if (user.userType == 1) {
            user.iBlockedHim = true;
        } else {
            user.blocked = true;
        }
        // With no listener, only the model flag changes: the row keeps its button and no task
        // runs.
        if (blockedUserViewHolder.adapter.listener != null) {
            ViewUtils.showViews(blockedUserViewHolder.progressBar);
            ViewUtils.hideViewsGone(blockedUserViewHolder.actionButton);
            BlockedUsersAdapter.BlockedUserActions blockedUserActions = blockedUserViewHolder.adapter.listener;
            // The position is read at click time, so it follows the row even if it moved since it
            // was bound.
            int q = blockedUserViewHolder.getBindingAdapterPosition();
            // The listener must be a BlockedUsersListener, because the task is created on its
            // fragment; any other implementation fails this cast.
            BlockedUsersListener blockedUsersListener = (BlockedUsersListener) blockedUserActions;
            blockedUsersListener.fragment.new BlockUserTask(user, q).execute(new Void[0]);
            return;
        }
        return;
    }
}
