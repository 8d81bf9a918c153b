package app.feed2;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

import profile.SyncResultHandler;

/**
 * Starts the profile's sync task. Kind 2 of the merged MultiActionRunnable: a runnable of another
 * app version (its profile screen has a SyncTask and profile.SyncResultHandler, which this
 * checkout lacks); only app.dialog2.ProfileSignOutClickListener, which stands out of the build
 * too, constructs it, so it stands here, out of the build.
 */
public final class ProfileSyncRunnable implements Runnable {

    public final Object target;

    public ProfileSyncRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                ProfileUserActivity activity = (ProfileUserActivity) this.target;
                int value = ProfileUserActivity.DEFAULT_STATE;
                activity.new SyncTask(new SyncResultHandler(activity, 0)).execute(new Void[0]);
    }
}
