package app.audio;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchExploreActivity;

/**
 * Loads the signed-in user's photo into the search screen's sidebar. Kind 2 of the merged
 * TaskRunnable: a runnable of another app version (it names a SearchExploreActivity.session and
 * sidebarUserPhoto that this checkout's search screen lacks); no code in the checkout constructs
 * that kind, so it stands here, out of the build.
 */
public final class SidebarPhotoLoadRunnable implements Runnable {
    @Override
    public void run() {
        final SearchExploreActivity activity = (SearchExploreActivity) owner;
        com.bumptech.glide.b_2.c(activity).d(activity).k(activity.session.photoUrl).d()
                .n(R.drawable.ic_pic_placeholder)
                .h(R.drawable.ic_pic_placeholder).D(activity.sidebarUserPhoto);
    }

    public final Object owner;

    public SidebarPhotoLoadRunnable(final Object owner) {
        this.owner = owner;
    }
}
