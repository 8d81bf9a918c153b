/*
 * When a player start callback runs, hides a reel's progress view and iframe thumbnail and
 * installs the VideoLoader as the video controller's container before attaching it. The objects
 * are reached in a chain: callback, then its owner controller, then the controller's host, then
 * that host's reel view holder.
 */
package app.feed2;

import android.view.View;

import app.utils.ViewUtils;
import com.eltelor.presentation.reels.ReelsAdapter;

import app.videoloader.VideoLoader;
import app.ixvirio.PlayerStartCallback;
import app.ixvirio.RunmbleVideoController;

/**
 * Any type attaches a video to a reel (type 0 is CommentUserPhotoRunnable). target and data
 * must be the types each branch casts to.
 */
public final class PostRunnable2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object data;

    public PostRunnable2(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {

        switch (this.type) {
            default: {
                PlayerStartCallback startCallback = (PlayerStartCallback) target;
                VideoLoader source = (VideoLoader) data;

                RunmbleVideoController controller = startCallback.owner;
                // hideViewsGone accepts several views, so both are collected into one array and
                // hidden together.
                View[] controls= new View[2];
                // The controller's host must be a ReactionCallback, or this cast throws.
                ReelsAdapter.ReelViewHolder.ReactionCallback host = (ReelsAdapter.ReelViewHolder.ReactionCallback) controller.host;
                ReelsAdapter.ReelViewHolder holder = host.holder;
                controls[0]= holder.progressView;
                controls[1] = holder.iframeThumbnail;
                // GONE removes the spinner and thumbnail from layout before the video view is
                // attached.
                ViewUtils.hideViewsGone(controls);
                (controller).container = source;
                // container is assigned first because attachView receives it as its second
                // argument.
                controller.attachView(controller.layout, controller.container, -2);

            }
            break;

        }

    }

}
