/*
 * Click listener that acts by kind. Kind 0 opens the source of a post's user through Navigator,
 * from a PostViewHolder's activity. Any other kind starts a LoadUserTask for a UserProfile on a
 * ProfileUserActivity. Target and payload must match the casts in their branch.
 */
package app.feed;

import android.view.View;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

import java.io.Serializable;

import app.model2.Post;
import app.model2.UserProfile;
import app.navigation.Navigator;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final Serializable payload;

    public ClickDispatcher(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PostViewHolder holder = (PostViewHolder) target;
                Post post = (Post) payload;

                Navigator.openSource(holder.activity, post.user);
                break;
            default:
                ProfileUserActivity activity = (ProfileUserActivity) target;
                UserProfile user = (UserProfile) payload;
                // Only reads the static field; the value is not used.
                int marker = ProfileUserActivity.INIT_MARKER;

                // LoadUserTask is an inner class, so it is built on the activity instance; false
                // is its second constructor argument, and execute starts it right away.
                activity.new LoadUserTask(user, false).execute();
                break;
        }
    }
}
