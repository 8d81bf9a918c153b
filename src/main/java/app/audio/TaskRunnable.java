package app.audio;

import android.content.SharedPreferences;

import com.eltelor.R;
import com.eltelor.presentation.post.PostDialogCallback;
import com.eltelor.presentation.search.SearchExploreActivity;

import app.logging.Logger2;
import app.storage.PrefsQueue;
import app.util.TimeUtil;
import app.utils.AppUtils;

/**
 * kind selects the task, and owner must match its cast: 0 AudioPlayer timer, 1 PostDialogCallback,
 * 2 SearchExploreActivity, anything else PrefsQueue (3 is app.search.ui.ExploreScrollTopRunnable).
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
            case 2: {
                final SearchExploreActivity activity = (SearchExploreActivity) owner;
                com.bumptech.glide.b_2.c(activity).d(activity).k(activity.session.photoUrl).d()
                        .n(R.drawable.ic_pic_placeholder)
                        .h(R.drawable.ic_pic_placeholder).D(activity.sidebarUserPhoto);
                break;
            }
            default: {
                final PrefsQueue prefs = (PrefsQueue) owner;
                // Locking on items keeps the list from changing mid-loop for code that
                // synchronizes on the same list.
                synchronized (prefs.items) {
                    SharedPreferences.Editor editor = prefs.preferences.edit();
                    StringBuilder builder = new StringBuilder();
                    for (String item : prefs.items) {
                        // Every item, the last included, is followed by the separator: items a and
                        // b with separator "," store "a,b,".
                        builder.append(item).append(prefs.separator);
                    }
                    // commit() writes synchronously on this thread, unlike apply().
                    editor.putString(prefs.key, builder.toString()).commit();
                }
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
