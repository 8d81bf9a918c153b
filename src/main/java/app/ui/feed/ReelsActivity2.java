/*
 * Drives the two players of a reels list view from the activity lifecycle. On pause both players
 * pause, and on resume only the one matching playMode resumes. On destroy, pending background
 * tasks are cancelled before both players are released.
 */
package app.ui.feed;

import android.os.AsyncTask;

import app.ui.BaseActivity;

import com.eltelor.presentation.reels.ReelsRecyclerView;

import java.util.ArrayList;

public class ReelsActivity2 <T> extends BaseActivity {
    public ReelsRecyclerView<T> reelsView;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (reelsView != null){
            ArrayList<AsyncTask> tasks = reelsView.pendingTasks;
            if(tasks != null && !tasks.isEmpty()){
                for (AsyncTask task : tasks) {
                    if (task != null) {
                        // true allows a running task to be interrupted; null entries are skipped,
                        // and afterwards the list is emptied.
                        task.cancel(true);
                    }
                }
                tasks.clear();
            }
            reelsView.exoPlayerHolder.release();
            reelsView.embedPlayerHolder.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing resumes while playPosition is -1, or when playMode is neither 1 nor 2; for
        // example, playPosition 3 with playMode 2 resumes only the embedded player.
        if(reelsView != null && reelsView.playPosition != -1){
            // 1 resumes the normal player, 2 the embedded one
            if (reelsView.playMode == 1){
                reelsView.exoPlayerHolder.resume();
            } else if (reelsView.playMode == 2){
                reelsView.embedPlayerHolder.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(reelsView != null) {
            reelsView.exoPlayerHolder.pause();
            reelsView.embedPlayerHolder.pause();
        }
    }
}
