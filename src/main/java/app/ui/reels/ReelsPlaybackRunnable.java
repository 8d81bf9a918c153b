/*
 * Runnable with two uses, chosen by kind. Kind 0 updates reel playback on ReelsActivity, and any
 * other kind shows a StyledPlayerControlView.
 */
package app.ui.reels;

import android.view.KeyEvent;

import app.utils.AppUtils;

import com.eltelor.presentation.reels.ReelsActivity;
import com.eltelor.presentation.reels.ReelsRecyclerView;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class ReelsPlaybackRunnable implements Runnable {

    public ReelsPlaybackRunnable(KeyEvent.Callback r, int init) {
        this.kind = init;
        this.view = r;
    }

    @Override
    public final void run() {
        switch (this.kind) {

        case 0: {
            var a = (ReelsActivity) this.view;
            ReelsRecyclerView view1 = a.reelsView;

            // If the video service is already running, kind 0 leaves playback untouched.
            if (!AppUtils.isVideoServiceRunning(view1.appContext)) {
                view1.updatePlayback(false, true);
            }
            break;
        }
        default: {
            StyledPlayerControlView r =
                (StyledPlayerControlView) this.view;

            // Every kind other than 0 lands here, so the view must be a StyledPlayerControlView.
            r.show();
        }
       }
    }

public final int kind;
public final KeyEvent.Callback view;
}
