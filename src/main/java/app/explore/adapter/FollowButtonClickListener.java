/*
 * Handles a follow-button click in the explore users list. It passes the follow action to the
 * login check, then restyles the button from the user's isFollowing flag.
 */
package app.explore.adapter;

import android.view.View;
import android.widget.Button;

import com.eltelor.R;

import app.comment2.DispatchTask;
import app.model.User;
import app.util2.ResourceUtils;

import app.utils.DialogHelper;

public final class FollowButtonClickListener implements View.OnClickListener {
    public final Button button;
    public final User user;
    public final ExploreAdapter.UsersViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ExploreAdapter.UsersViewHolder usersViewHolder = this.holder;
        User user = this.user;
        Button button = this.button;
        ExploreAdapter exploreAdapter = usersViewHolder.adapter;
        // The follow action is packaged as DispatchTask code 1 with the holder and user, and runs
        // through DialogHelper.ensureLoggedIn.
        DialogHelper.ensureLoggedIn(exploreAdapter.activity, exploreAdapter.fragmentManager, new DispatchTask(1, usersViewHolder, user));
        // The flag is read right after that hand-off. True gives the gray background with the
        // unfollow label, and false gives the theme's colorOnSurface with the follow label.
        if (user.isFollowing) {
            button.setBackgroundColor(androidx.core.content.res.ResourcesCompat.getColor(usersViewHolder.context.getResources(), R.color.gray_300, null));
            button.setText(usersViewHolder.context.getString(R.string.unfollow));
        } else {
            button.setBackgroundColor(ResourceUtils.resolveThemeAttribute(usersViewHolder.context, R.attr.colorOnSurface));
            button.setText(usersViewHolder.context.getString(R.string.follow));
        }
    }

    public FollowButtonClickListener(ExploreAdapter.UsersViewHolder usersViewHolder, User user, Button button) {
        // Holder, user and button are kept for the later click.
        this.holder = usersViewHolder;
        this.user = user;
        this.button = button;
    }
}
