/*
 * Ends a recording for AudioRecorderDialogFragment: it stops and releases the recorder, halts the
 * visualizer loop and the timer task, and shows the done panel with the current take loaded into
 * the player. Any other kind opens SignUpActivity from a HomeActivity target.
 */
package app.audio;

import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.view.View;

import app.logging.Logger2;
import app.navigation.Navigator;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.signup.SignUpActivity;

public final class StopRecordClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public StopRecordClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AudioRecorderDialogFragment fragment = (AudioRecorderDialogFragment) target;
                Logger2.debug("audioFileName: " + fragment.audioPath);
                MediaRecorder recorder = fragment.recorder;
                if (recorder != null) {
                    try {
                        recorder.stop();
                    } catch (RuntimeException e) {
                        // stop() throws when no audio data has been recorded yet.
                        Logger2.warn(e);
                    } finally {
                        // Releasing in finally frees the recorder even when stop throws.
                        fragment.recorder.release();
                    }
                    fragment.recorder = null;
                }
                // Clearing the flag and removing pending callbacks ends the visualizer loop at
                // once instead of on its next run.
                fragment.isRecording = false;
                fragment.handler.removeCallbacks(fragment.visualizerUpdater);
                AsyncTask<?, ?, ?> task = fragment.progressTask;
                if (task != null) {
                    // cancel(true) interrupts the timer's sleep, so no further tick changes
                    // audioDuration after this click.
                    task.cancel(true);
                }
                // Runs even when no recorder existed, so the player gets whatever path and
                // duration the fragment currently holds.
                fragment.showRecordingDone();
                break;
            }
            default:
                // Non-zero kinds expect a HomeActivity target, or the cast throws
                // ClassCastException.
                Navigator.open((HomeActivity) target, SignUpActivity.class);
                break;
        }
    }
}
