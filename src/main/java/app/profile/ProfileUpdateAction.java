package app.profile;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.model.Post;

/**
 * The user profile's notification bell, run once sign-in is confirmed (kind 6): it turns the
 * profile's notifications (isRead) the other way and sends the new state with NotifyToggleTask,
 * which redraws the bell from it.
 */
public final class ProfileUpdateAction implements Runnable {
    public final int kind;
    public final ProfileUserActivity activity;
    public final Post post;

    public ProfileUpdateAction(int kind, ProfileUserActivity activity, Post post) {
        this.kind = kind;
        this.activity = activity;
        this.post = post;
    }

    @Override
    public void run() {
        post.isRead = !post.isRead;
        activity.new NotifyToggleTask(post).execute();
    }
}
