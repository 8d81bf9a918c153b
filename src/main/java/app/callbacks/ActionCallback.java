package app.callbacks;

import com.eltelor.presentation.profile.source.ProfileSourceActivity;

/**
 * A profile action run once DialogHelper has confirmed sign-in. Kind 1 is the source screen's
 * unfollow button: it sends the unfollow request (the follow button sends FollowTask(true)).
 */
public final class ActionCallback implements Runnable {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ProfileSourceActivity activity = (ProfileSourceActivity) target;
        activity.new FollowTask(false).execute();
    }
}
