package app.dispatch;

import com.eltelor.R;
import com.eltelor.presentation.activities.UserActivitiesActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Loads the signed-in user's photo into the activities screen. Opcode 0 of the merged
 * RunnableDispatcher: a runnable of another app version (a
 * com.eltelor.presentation.activities.UserActivitiesActivity, which this checkout lacks); no code
 * in the checkout constructs that opcode, so it stands here, out of the build.
 */
public final class UserPhotoLoadRunnable implements Runnable {
    public final Object target;

    public UserPhotoLoadRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        UserActivitiesActivity activityReference = (UserActivitiesActivity) target;

        //load the user photo
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.c(activityReference)
                .d(activityReference)
                .k(activityReference.currentUser.photo)
                .d())
                .m(R.drawable.ic_pic_placeholder))
                .h(R.drawable.ic_pic_placeholder))
                .into(activityReference.userPhoto);
    }
}
