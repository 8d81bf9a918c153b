package app.ui.glue;

import com.eltelor.R;
import com.eltelor.presentation.post.PostDetailActivity;
import com.bumptech.glide.Glide;

/**
 * Loads the user avatar on the post screen. The default branch of the merged DeferredTask: a
 * runnable of another app version (its post screen has currentUser and avatarImage, which this
 * checkout's lacks); no code in the checkout constructs a kind other than 0, so it stands here,
 * out of the build.
 */
public final class PostAvatarLoadRunnable implements Runnable {
    public final Object ref;

    public PostAvatarLoadRunnable(Object ref) {
        this.ref = ref;
    }

    @Override
    public final void run() {
                PostDetailActivity activity2 = (PostDetailActivity) ref;
                int defaultPosition = PostDetailActivity.DEFAULT_POSITION;

                Glide
                        .with(activity2)
                        .load(activity2.currentUser.photoUrl)
                        .circleCrop()
                        .placeholder(R.drawable.ic_pic_placeholder)
                        .into(activity2.avatarImage);
    }
}
