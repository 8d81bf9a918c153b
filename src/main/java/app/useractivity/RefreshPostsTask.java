/*
 * Runnable that restores the player controls of the current post in the posts view and restarts
 * feed video playback. It reaches the posts view through the load task's outer activity.
 */
package app.useractivity;

import app.ui.feed.PostsStatusActivity;
import app.ui.player.PlayerViews;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.eltelor.presentation.view.PostsRecyclerView;

public final class RefreshPostsTask implements Runnable {
    public final UserActivitiesActivity.PostsLoadTask owner;

    public RefreshPostsTask(UserActivitiesActivity.PostsLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PostsStatusActivity safeOuter = owner.outer;
        PostsRecyclerView postsLayoutManager = safeOuter.postsView;
        PlayerViews playerViews = postsLayoutManager.currentPostHolder;
        // The close button and the root view are shown only when a current post holder exists and
        // has a close button.
        if (playerViews != null && playerViews.getCloseButton() != null
                && postsLayoutManager.currentPostHolder.getCloseButton() != null) {
            ViewUtils.showViews(postsLayoutManager.currentPostHolder.getCloseButton(),
                    postsLayoutManager.currentPostHolder.getRoot());
        }
        // updateVideoPlayback is called only when AppUtils reports that the video service is not
        // running.
        if (!AppUtils.isVideoServiceRunning(postsLayoutManager.appContext)) {
            postsLayoutManager.updateVideoPlayback(false, true);
        }
    }
}
