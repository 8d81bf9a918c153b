package app.posting.callbacks;

import com.eltelor.R;
import com.eltelor.presentation.posting.PostingActivity;

/**
 * Loads the current user's picture into avatarImage through Glide, with ic_pic_placeholder as the
 * placeholder.
 */
public final class PostingImageLoader implements Runnable {
    public final PostingActivity activity;

    @Override
    public final void run() {
        PostingActivity activity = this.activity;
        ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.c(activity).d(activity)
                .k(activity.currentUser.picture).d())
                .n(R.drawable.ic_pic_placeholder)).D(activity.avatarImage);
    }

    public PostingImageLoader(PostingActivity postingActivity) {
        this.activity = postingActivity;
    }
}
