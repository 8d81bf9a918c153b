/*
 * Loads the current user's photo into the posting screen's avatar view as a circle, showing a
 * placeholder drawable until the image arrives.
 */
package app.posting.callbacks;

import com.eltelor.R;
import com.eltelor.presentation.posting.PostingActivity;

public final class PostingImageLoader implements Runnable {
    public final PostingActivity activity;

    @Override
    public final void run() {
        PostingActivity activity = this.activity;
        com.bumptech.glide.Glide.with(activity).load(activity.currentUser.photo).circleCrop()
                .placeholder(R.drawable.ic_pic_placeholder).into(activity.userPhotoView);
    }

    public PostingImageLoader(PostingActivity postingActivity) {
        this.activity = postingActivity;
    }
}
