package app.blockeduser;

import android.view.View;

import app.model2.User;
import app.navigation.Navigator;

/**
 * Click on a blocked-list row: opens that user's profile. It was kind 1 of the merged
 * app.feed2.ActionClickListener, which keeps the built kinds.
 */
public final class BlockedUserProfileClickListener implements View.OnClickListener {

    public final Object target;

    public final Object data;

    public BlockedUserProfileClickListener(BlockedUsersAdapter.BlockedUserViewHolder target, User data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        BlockedUsersAdapter.BlockedUserViewHolder holder = (BlockedUsersAdapter.BlockedUserViewHolder) target;
        User user = (User) data;
        Navigator.openProfile(holder.adapter.activity, user);
    }
}
