/*
 * Runs a full-width dialog that records a voice clip from the microphone or imports one from a
 * picked file, then lets the user play it back and publish or discard it. Separate click listener
 * classes, each built with kind 0 and this fragment, drive the steps and change its public fields
 * directly. A start click creates the recorder, the timer task and the visualizer loop, and a stop
 * click tears them down and calls showRecordingDone. A pick result copies the file and reads its
 * duration. audioPath and audioDuration hold the result; publishing copies them into the
 * activity-scoped PostingViewModel and the RecordingCallback before dismissing.
 */
package app.audio;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.core.PermissionUtils;
import app.dialog2.AppDialogFragment;
import app.logging.Logger2;
import app.permissions.PermissionResultCallback;
import app.posting.callbacks.PostingViewModel;
import app.util.TimeUtil;
import app.utils.FileUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.common.view.visualizer.LineBarVisualizer;
import com.eltelor.presentation.common.view.visualizer.RecorderVisualizerView;

/**
 * Fields are public and are read and written by the listener classes in this package, so every
 * view must be found in onCreateDialog before any listener runs.
 */
public class AudioRecorderDialogFragment extends AppDialogFragment {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public View startView, stopView, idleView, doneView, deleteView,
            recordingView, publishView, openGalleryView;

    public Button progressButton;

    /**
     * Non-null only between a successful start click and the next stop click or onPause, both of
     * which release it and set it back to null.
     */
    public MediaRecorder recorder;
    /**
     * Set true only once the recorder has started; visualizerUpdater keeps reposting itself only
     * while this is true and recorder is non-null.
     */
    public boolean isRecording;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment; visualizerUpdater runs there.
     */
    public final Handler handler = new Handler();

    public RecorderVisualizerView visualizer;
    /**
     * Holds the running RecordingTimerTask so that the stop click and onPause can cancel it.
     */
    public AsyncTask<?, ?, ?> progressTask;
    /**
     * Running total in milliseconds that the timer task adds one second to on each tick.
     */
    public long elapsedMillis;

    /**
     * Registered in field initializers because registerForActivityResult must be called before the
     * fragment is created; this launcher serves the picker on Android Q and later, and its result
     * goes to RecorderResultCallback.
     */
    public final ActivityResultLauncher<Intent> pickAudioLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RecorderResultCallback(this));
    public final ActivityResultLauncher<String[]> pickPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this));

    /**
     * Path of the current clip, either the recorder's output file or the temp copy of a picked
     * file; null until the first take.
     */
    public String audioPath = null;
    /**
     * Length of the current clip in milliseconds, set by the timer task while recording or from
     * file metadata after a pick.
     */
    public long audioDuration = 0L;

    public PostingViewModel viewModel;

    public AudioPlayer playerController;
    public ImageView playbackToggle;
    public TextView durationText, progressText;
    public SeekBar seekBar;

    /**
     * Optional listener told about publishing (onAudioReady with data), discarding (onAudioReady
     * with null) and the dialog closing (onRecordingCleared).
     */
    public RecordingCallback callback;

    public interface RecordingCallback {
        void onAudioReady(AudioData audioData);
        void onRecordingCleared();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            boolean isComment = getArguments().getBoolean("com.example.hmo.KEY_IS_COMMENT");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop can throw RuntimeException, for example when no audio was captured; it is logged so
        // that release and clearing still run. With recorder null, visualizerUpdater stops
        // reposting on its next run.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Logger2.warn(e);
            }
            recorder.release();
            recorder = null;
        }
        if (progressTask != null) {
            // cancel(true) interrupts the timer's sleep so that its loop ends.
            progressTask.cancel(true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.Widget_App_DialogFullWidth);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes into lp and applies them back.
        lp.copyFrom(dialog.getWindow().getAttributes());
        dialog.getWindow().setAttributes(lp);
        // requestFeature has to run before setContentView, which installs the window decor.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Hide the status bar.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A transparent window background means only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setContentView(R.layout.fragment_audio_input);

        // Scoped to the activity, so the audioData LiveData set by publish and clear outlives the
        // dialog and is seen by other users of the same activity's PostingViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(PostingViewModel.class);

        playerController = new AudioPlayer(requireActivity());

        startView = dialog.findViewById(R.id.vImgStartAudio);
        openGalleryView = dialog.findViewById(R.id.vImgOpenGalleryAudio);
        stopView = dialog.findViewById(R.id.vImgStopAudio);
        progressButton = dialog.findViewById(R.id.vProgress);
        visualizer = dialog.findViewById(R.id.visualizer);
        idleView = dialog.findViewById(R.id.vRecoredIdle);
        doneView = dialog.findViewById(R.id.vRecoredDone);
        recordingView = dialog.findViewById(R.id.vRecording);
        deleteView = dialog.findViewById(R.id.vDeleteAudio);
        publishView = dialog.findViewById(R.id.vPublishAudio);

        seekBar = dialog.findViewById(R.id.vSeekBar);
        playbackToggle = dialog.findViewById(R.id.vTogglePlayback);
        progressText = dialog.findViewById(R.id.vTxtProgress);
        durationText = dialog.findViewById(R.id.vTxtDuration);

        // Attach player after views are ready
        playerController.bindViews(new PlaybackViews());

        // Each listener gets kind 0, the branch that casts its target to this fragment.
        startView.setOnClickListener(new ClickListener(0, (Object) this));
        stopView.setOnClickListener(new StopRecordClickListener(0, (Object) this));
        publishView.setOnClickListener(new PublishClickListener(0, (Object) this));
        deleteView.setOnClickListener(new ClearClickListener(0, (Object) this));
        openGalleryView.setOnClickListener(new PickAudioClickListener(0, (Object) this));

        return dialog;
    }

    public final void loadAudioFromUri(Uri pickedAudio) {
        String previousPath = audioPath;
        try {
            // The picked content is copied to a temp file first; that path, parsed as a Uri, is
            // what the metadata retriever and later the player read.
            audioPath = FileUtils.copyUriToTempFile(requireActivity(), pickedAudio);
            Uri uri = Uri.parse(audioPath);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(requireActivity(), uri);
                // Duration metadata is in milliseconds, for example "93500" for 1:33.5. If the
                // metadata is missing, parseInt throws, the done view is not shown, and audioPath
                // goes back to the previous take's path.
                audioDuration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                // Releasing in finally frees the retriever even when reading or parsing the
                // duration throws.
                retriever.release();
            }
            // Reached only when both the copy and the duration read succeed.
            showRecordingDone();
        } catch (Exception e) {
            Logger2.warn(e);
            audioPath = previousPath;
        }
    }

    public final void openAudioPicker() {
        try {
            // On Android Q and later the document picker goes through pickAudioLauncher and
            // RecorderResultCallback; older versions use a chooser with request code 3, which
            // onActivityResult handles.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("audio/*");
                pickAudioLauncher.launch(i);
            } else {
                Intent i = new Intent();
                i.setType("audio/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(i, getString(R.string.select_video)), 3);
            }
        } catch (Exception e) {
            Logger2.warn(e);
        }
    }

    public final void requestStoragePermission() {
        try {
                    // On Q and later only ACCESS_MEDIA_LOCATION is checked; older versions need
                    // both write and read external storage.
                    String[] permissions =
                            android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                    ? new String[]{ Manifest.permission.ACCESS_MEDIA_LOCATION }
                                    : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE };

            // When every permission is already held, the picker opens at once; otherwise the
            // launcher asks, and its result goes to PermissionResultCallback.
            if (PermissionUtils.hasPermissions(requireActivity(), permissions)) {
                openAudioPicker();
            } else {
                pickPermissionLauncher.launch(permissions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 33, 30 and 3 all end in loadAudioFromUri when the result is OK and the Uri is
        // non-null; openAudioPicker itself uses 3.
        if (requestCode == 33) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                Uri pickedAudio = data.getData();
                if (pickedAudio != null) {
                    loadAudioFromUri(pickedAudio);
                }
            }
        } else if ((requestCode == 30) && (data != null) ) {
            if (resultCode != Activity.RESULT_OK) return;
            Uri pickedAudio = data.getData();
            if (pickedAudio == null) return;
            loadAudioFromUri(pickedAudio);
        } else if ((requestCode == 3) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            Uri pickedAudio = data.getData();
            if (pickedAudio == null) return;
            loadAudioFromUri(pickedAudio);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the one the start click passes when it asks for microphone and storage access;
        // only a toast is shown here, so recording begins on a later tap.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    boolean audioGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean storageGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (audioGranted && storageGranted) {
                        Toast.makeText(getContext(), R.string.permission_granted, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), R.string.permission_denied, Toast.LENGTH_LONG).show();
                    }
                }
                break;

        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (callback != null) callback.onRecordingCleared();
        if (playerController != null) {
            playerController.release();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Publish and clear both call dismiss, so onRecordingCleared also follows their
        // onAudioReady call, and the player is freed on every close path.
        if (callback != null) callback.onRecordingCleared();
        if (playerController != null) {
            playerController.release();
        }
    }

    /**
     * Called after a stop click and after a successful file load. It switches the panel to the
     * done state and hands the player the current path and duration, so playback reflects the
     * latest take.
     */
    public final void showRecordingDone() {
        ViewUtils.hideViewsGone(idleView, recordingView);
        ViewUtils.showViews(doneView);
        // Ensure player is prepared with the latest file
        playerController.load(new AudioData(audioPath, audioDuration));
    }

    /**
     * Gives AudioPlayer only the play toggle, the seek bar and the two time labels; rewind,
     * forward, loading view and visualizer are null, and resetViews does nothing.
     */
    public final class PlaybackViews implements AudioPlayer.PlayerViews {
        @Override
        public ImageView getPlayButton() {
            return playbackToggle;
        }

        @Override
        public View getRewindButton() {
            return null;
        }

        @Override
        public View getForwardButton() {
            return null;
        }

        @Override
        public View getLoadingView() {
            return null;
        }

        @Override
        public TextView getDurationText() {
            return durationText;
        }

        @Override
        public SeekBar getSeekBar() {
            return seekBar;
        }

        @Override
        public TextView getCurrentTimeText() {
            return progressText;
        }

        @Override
        public LineBarVisualizer getVisualizer() {
            return null;
        }

        @Override
        public void resetViews() {
            // no-op
        }
    }

    /**
     * Samples the peak amplitude every 40 ms while recording and appends it to the visualizer's
     * list. When 14 times the list size reaches viewWidth, the oldest sample is dropped: with
     * viewWidth 700, adding the 50th sample removes one and leaves 49. The loop ends on the first
     * run where isRecording is false or recorder is null.
     */
    public final Runnable visualizerUpdater = new Runnable() {
        @Override
        public void run() {
            if (isRecording && recorder != null) {
                int amplitude = recorder.getMaxAmplitude();
                RecorderVisualizerView recorderVisualizerView = visualizer;
                recorderVisualizerView.amplitudes.add((float) amplitude);
                if ((14 * recorderVisualizerView.amplitudes.size()) >= recorderVisualizerView.viewWidth) {
                    recorderVisualizerView.amplitudes.remove(0);
                }
                visualizer.invalidate();
                handler.postDelayed(this, 40);
            }
        }
    };


    /**
     * Counts whole seconds on a worker thread while recording. Each tick publishes elapsedMillis
     * plus 1000, and onProgressUpdate, which runs on the UI thread, stores that value back. With
     * elapsedMillis at 2000, the next tick shows formatElapsed(3000) and sets audioDuration to
     * 3000.
     */
    public final class RecordingTimerTask extends AsyncTask<Void, Long,
            Void> {
        public final Void doInBackground(Void[] voidArr) {
            while (!isCancelled()) {
                try {
                    // cancel(true) interrupts this sleep; the exception is caught, and the loop
                    // condition then sees isCancelled and exits.
                    Thread.sleep(1000);
                    long currentTime = elapsedMillis + 1000;
                    if (currentTime >= 0) {
                        publishProgress(currentTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public final void onProgressUpdate(Long[] values) {
            long textValue = values[0];
            Logger2.debug("textValue: " + textValue);
            if (textValue >= 0) {
                // While recording, this timer value is the duration that publish later sends.
                audioDuration = textValue;
                try {
                    progressButton.setText(TimeUtil.formatElapsed(textValue));
                } catch (Exception unused) {
                }
                elapsedMillis = textValue;
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            long oldTime = elapsedMillis;
        }
    }

}
