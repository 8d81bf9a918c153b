/*
 * Handles the record button of AudioRecorderDialogFragment. It checks the microphone permission,
 * then configures a MediaRecorder that writes to a fixed file in the SDK cache directory and
 * starts it, along with the fragment's timer task and visualizer loop. A failure at any step rolls
 * the fragment back to its idle panel.
 */
package app.audio;

import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;

import app.logging.Logger2;
import app.utils.ViewUtils;

import java.io.FileOutputStream;
import com.eltelor.presentation.home.HomeActivity;

/**
 * One click handler for several screens. kind picks the branch, and target must have the type that
 * branch casts to, or the click throws ClassCastException. Kind 0 starts recording, 1 forwards to
 * the home action listener, and any other value opens the floating video window.
 * Kind 1 and the floating window, of another app version, stand beside it as
 * HomeActionForwardClickListener and FloatingVideoClickListener.
 */
public final class ClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AudioRecorderDialogFragment fragment = (AudioRecorderDialogFragment) target;
                // Back presses and outside taps cannot close the dialog while recording; the
                // failure path makes it cancelable again.
                fragment.setCancelable(false);
                if (ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(),
                        "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                    Logger2.debug("startRecording: ");
                    ViewUtils.hideViewsGone(fragment.idleView, fragment.doneView);
                    ViewUtils.showViews(fragment.recordingView);
                    // The recording is written into the SDK cache directory
                    fragment.audioPath = FacebookSdk.getCacheDir().toString();
                    // Every take writes to the same cache file, so a new recording replaces the
                    // previous one.
                    fragment.audioPath = fragment.audioPath + "/audio.wav";
                    fragment.recorder = new MediaRecorder();
                    // MediaRecorder needs the source, then the output format, then the encoder and
                    // its parameters, all before setOutputFile and prepare; here that gives mono
                    // AAC at 128000 bit/s and 48000 Hz in an MPEG-4 container.
                    fragment.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    fragment.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    fragment.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    fragment.recorder.setAudioChannels(1);
                    fragment.recorder.setAudioEncodingBitRate(128000);
                    fragment.recorder.setAudioSamplingRate(48000);
                    try (FileOutputStream stream = new FileOutputStream(fragment.audioPath)) {
                        fragment.recorder.setOutputFile(stream.getFD());
                        fragment.recorder.prepare();
                        fragment.recorder.start();
                        // The timer runs on the thread pool executor, so it is not queued behind
                        // other AsyncTasks on the default serial executor.
                        fragment.progressTask = fragment.new RecordingTimerTask()
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        // isRecording must already be true when the posted updater first runs, or
                        // the updater would stop without reposting.
                        fragment.isRecording = true;
                        ViewUtils.showViews(fragment.visualizer);
                        fragment.handler.post(fragment.visualizerUpdater);
                    } catch (Exception e) {
                        // Rolls back: the visualizer loop stops, the recorder is released and
                        // cleared, and the idle panel returns.
                        Logger2.error(e);
                        fragment.isRecording = false;
                        fragment.handler.removeCallbacks(fragment.visualizerUpdater);
                        fragment.recorder.release();
                        fragment.recorder = null;
                        ViewUtils.hideViewsGone(fragment.recordingView, fragment.doneView);
                        ViewUtils.showViews(fragment.idleView);
                        fragment.setCancelable(true);
                    }
                } else {
                    ViewUtils.hideViewsGone(fragment.recordingView, fragment.doneView);
                    ViewUtils.showViews(fragment.idleView);
                    fragment.isRecording = false;
                    // Without permission the panel returns to idle and microphone plus storage
                    // access are requested with code 1; this tap records nothing.
                    ActivityCompat.requestPermissions(fragment.requireActivity(),
                            new String[]{"android.permission.RECORD_AUDIO",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                }
                break;
            }
        }
    }
}
