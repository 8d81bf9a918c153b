package app.audio;

import com.eltelor.R;
import com.eltelor.presentation.post.PostDialogCallback;

import app.logging.Logger2;
import app.util.TimeUtil;
import app.utils.AppUtils;

/**
 * kind selects the task, and owner must match its cast: 0 AudioPlayer timer, 1 PostDialogCallback,
 * 2 SearchExploreActivity, anything else PrefsQueue (3 is app.search.ui.ExploreScrollTopRunnable).
 * Kind 2 and the PrefsQueue kind, of another app version, stand beside it as
 * SidebarPhotoLoadRunnable and PrefsQueueSaveRunnable.
 */
public final class TaskRunnable implements Runnable {
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                AudioPlayer audioPlayer = (AudioPlayer) owner;
                Logger2.log("updateTimer");
                // The tick re-posts itself only while the controller and views are bound. Once one
                // is null, the chain ends with no removeCallbacks needed.
                if (audioPlayer.mediaController != null && audioPlayer.views != null &&
                        audioPlayer.currentTimeText != null) {
                    long elapsed = audioPlayer.mediaController.getPlaybackState().getPosition();
                    audioPlayer.currentTimeText.setText(TimeUtil.formatElapsed(elapsed));

                    audioPlayer.seekBar.setProgress((int) elapsed);

                    // Each run schedules the next one a second later.
                    audioPlayer.handler.postDelayed(audioPlayer.timerTask, 1000);
                }
                break;
            }
            case 1: {
                PostDialogCallback postDialogCallback = (PostDialogCallback) owner;
                AppUtils.showLongToast(postDialogCallback.activity,
                        postDialogCallback.activity.getString(R.string.error_report_ads)
                );
                break;
            }
        }
    }

    public final int kind;
    public final Object owner;

    public TaskRunnable(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
