/*
 * Runnable that loads user.photoUrl into ProfileEditActivity's photoView through a Glide request,
 * with ic_pic_placeholder passed into the chain. It is the URL counterpart of AvatarBitmapTask.
 */
package app.ui.listeners;

import com.eltelor.R;
import com.eltelor.presentation.profile.user.ProfileEditActivity;

import app.model2.UserProfile;

public final class AvatarLoadTask implements Runnable {

    public final ProfileEditActivity activity;
    /**
     * Its photoUrl is read only when run executes, so the value at that moment is used, not the
     * value at construction.
     */
    public final UserProfile user;

    public AvatarLoadTask(ProfileEditActivity activity, UserProfile user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void run() {
        ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.c(activity).d(activity).k(user.photoUrl).d())
                .h(R.drawable.ic_pic_placeholder)).D(activity.photoView);
    }
}
