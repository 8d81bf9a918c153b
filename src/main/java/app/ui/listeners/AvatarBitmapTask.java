/*
 * Runnable that shows a supplied Bitmap in ProfileEditActivity's photoView through a Glide
 * request, with ic_pic_placeholder passed into the chain.
 */
package app.ui.listeners;

import android.graphics.Bitmap;

import com.eltelor.R;
import com.eltelor.presentation.profile.user.ProfileEditActivity;

public final class AvatarBitmapTask implements Runnable {

    public final ProfileEditActivity activity;
    /**
     * The image to display; it is handed to the request each time run is called.
     */
    public final Bitmap bitmap;

    public AvatarBitmapTask(ProfileEditActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.c(activity).b(activity).f(bitmap).d())
                .h(R.drawable.ic_pic_placeholder)).D(activity.photoView);
    }
}
