package callbacks;

import app.callback.UndoCallback;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

/**
 * Runs once the profile's unblock (ProfileUserActivity.UndoTask) has gone through: the profile is
 * loaded again, so the blocked view gives way to the profile. The unblock button builds it with
 * kind 2, the only kind there is.
 */
public final class UserLoadCallback implements UndoCallback {
    public final int kind;
    public final Object target;

    public UserLoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ProfileUserActivity activity = (ProfileUserActivity) target;
        activity.new LoadUserTask().execute();
    }
}
