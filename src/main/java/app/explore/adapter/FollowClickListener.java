/*
 * Handles a click on a follow button in the users-to-follow row. It first opens a dialog through
 * DialogHelper, which carries an ActionRunnable of kind 3 holding the holder and the user. It then
 * restyles the button from the user's isFollowing flag as it stands once showDialog returns. The
 * holder's outer adapter supplies the activity and the fragment manager, and the holder's context
 * supplies the colors and strings.
 */
package app.explore.adapter;

import android.view.View;
import android.widget.Button;

import com.eltelor.R;

import app.click.ActionRunnable;
import app.model.User;
import app.util2.ResourceUtils;
import app.utils.DialogHelper;

@SuppressWarnings({"unchecked", "CheckResult"})
public final class FollowClickListener
        implements View.OnClickListener {

    public final ExploreAdapter.UsersToFollowListViewHolder holder;
    public final User user;
    public final Button button;

    public FollowClickListener(
            ExploreAdapter.UsersToFollowListViewHolder holder,
            User user, Button button) {

        this.holder = holder;
        this.user = user;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {

        DialogHelper
                .showDialog(
                        holder.outer.activity,
                        holder.outer.fragmentManager,
                        new ActionRunnable(
                                3,
                                holder,
                                user)
                );

        // A true flag gives a gray_300 background with the unfollow label. Otherwise the theme's
        // colorOnSurface is resolved from the holder context and used with the follow label.
        if (user.isFollowing) {

            button
                    .setBackgroundColor(
                            androidx.core.content.res.ResourcesCompat.getColor(holder.context.getResources(), R.color.gray_300, null));

            button.setText(holder.context.getString(R.string.unfollow));

        } else {

            button.setBackgroundColor(
                    ResourceUtils.resolveThemeAttribute(holder.context, R.attr.colorOnSurface));

            button.setText(holder.context.getString(R.string.follow));
        }
    }
}
