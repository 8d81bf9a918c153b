/*
 * Drives one screen's audio widgets from the application-wide MediaControllerCompat. bindViews
 * copies the widgets out of PlayerViews, wires the play, fast-forward and rewind buttons and the
 * seek bar, and registers MediaCallback, which turns session state changes into the play or pause
 * icon, seek bar, loading view and visualizer. loadAudioData (mediaUrl) or loadPreview (mediaUri)
 * picks the source, and isCurrentSource compares it with the session's media URI, so other audio
 * shows as paused here. While playing, timerTask reposts itself each second on the main-thread
 * handler, and SeekBarListener keeps seekPosition for restorePlayback.
 */
package app.audio;

import android.app.Activity;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltelor.MyApplication;
import com.eltelor.R;
import com.eltelor.presentation.common.view.visualizer.LineBarVisualizer;

import androidx.appcompat.content.res.AppCompatResources;
import app.logging.Logger2;
import resources.AppResources;
import app.util.TimeUtil;
import app.utils.ViewUtils;

public final class AudioPlayer {
    /**
     * Main-looper handler that runs timerTask; removeCallbacks on it is how pause, stop and
     * release halt the timer.
     */
    public final Handler handler;
    /**
     * Kind-0 TaskRunnable. While controller, views and currentTimeText are set, it copies the
     * session position into currentTimeText and seekBar and reposts itself after 1000 ms.
     */
    public final TaskRunnable timerTask;
    /**
     * Taken from MyApplication in bindViews. It is null before that, or when the application has
     * none, and then no callback or listeners are installed.
     */
    public MediaControllerCompat mediaController;
    public final Activity activity;
    /**
     * Sent with playFromUri by restorePlayback. Only loadAudioData sets it, so a preview sends
     * whatever was loaded earlier, or null.
     */
    public AudioData audioData;
    /**
     * Set by loadAudioData. When non-empty it wins over mediaUri in both isCurrentSource and
     * restorePlayback.
     */
    public String mediaUrl;
    /**
     * Set by loadPreview and consulted only while mediaUrl is empty.
     */
    public Uri mediaUri;
    /**
     * Last seek-bar progress in milliseconds. SeekBarListener writes it on every change, including
     * the timer's updates and resets to 0, and restorePlayback seeks to it.
     */
    public long seekPosition;
    /**
     * Registered on the controller by bindViews and unregistered by release; each bindViews
     * replaces it with a new instance.
     */
    public MediaCallback callback;

    public ImageView playButton;
    public View forwardButton;
    public View rewindButton;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView durationText;
    public LineBarVisualizer visualizer;
    public View loadingView;

    public PlayerViews views;

    /**
     * Applies the paused look, both for a real pause and for any state that belongs to another
     * source. Removing the timer freezes the time text at its last value; then the play icon is
     * shown, the visualizer hidden and disabled, and loadingView shown. playButton must be
     * non-null here.
     */
    public static void showPausedState(AudioPlayer audioPlayer) {
        Logger2.log("onPlayerPaused");
        Logger2.log("stopTimer");
        audioPlayer.handler.removeCallbacks(audioPlayer.timerTask);
        audioPlayer.playButton.setImageDrawable(
                AppCompatResources.getDrawable(audioPlayer.activity, R.drawable.ic_play_arrow_24));

        if (audioPlayer.visualizer != null) {
            audioPlayer.visualizer.setVisibility(View.GONE);
            // Disabling the visualizer may throw; the error is swallowed so that loadingView is
            // still shown.
            try {
                if (audioPlayer.visualizer.audioVisualizer != null) {
                    audioPlayer.visualizer.audioVisualizer.setEnabled(false);
                }
            } catch (Exception ignored) {
            }
        }
        ViewUtils.showViews(audioPlayer.loadingView);
    }

    /**
     * Must run before any playback call. It caches each widget once and takes the session
     * controller. Only when that controller is non-null does it register MediaCallback, on a
     * Handler for the calling thread's looper, and install the listeners, so seekBar must then be
     * non-null. refresh calls it again to re-read widgets and controller and register a new
     * callback.
     */
    public void bindViews(final PlayerViews views) {
        this.views = views;
        playButton = views.getPlayButton();
        forwardButton = views.getForwardButton();
        rewindButton = views.getRewindButton();
        seekBar = views.getSeekBar();
        currentTimeText = views.getCurrentTimeText();
        durationText = views.getDurationText();
        visualizer = views.getVisualizer();
        loadingView = views.getLoadingView();

        mediaController = ((MyApplication) activity.getApplication()).mediaController;
        Logger2.log("setMediaController: " + mediaController);

        if (mediaController != null) {
            Logger2.log("mediaController: " + mediaController);
            callback = new MediaCallback();
            MediaControllerCompat controller = mediaController;
            controller.registerCallback(callback, new Handler());

            seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

            // Kind 0 selects the AudioPlayer branch of each shared listener: play toggles, forward
            // fast-forwards, rewind rewinds.
            if (playButton != null) {
                playButton.setOnClickListener(new PlayerClickListener(0, this));
            }

            if (forwardButton != null) {
                forwardButton.setOnClickListener(new ActionClickListener(0, this));
            }

            if (rewindButton != null) {
                rewindButton.setOnClickListener(new ControlClickListener(0, this));
            }

            // Attaches the visualizer now in case the session already publishes an id; each
            // PLAYING state attaches it again.
            setupVisualizer();
        }
    }

    /**
     * Reads the audio session id that the session publishes in its extras. Setting the class
     * loader lets app classes in the bundle be resolved. Any exception, including one from null
     * extras, is logged and leaves the visualizer as it was.
     */
    public void setupVisualizer() {
        try {
            final Bundle extras = mediaController.getExtras();
            extras.setClassLoader(AudioData.class.getClassLoader());
            final int sessionId = extras.getInt("com.example.hmo.bns.MEDIA_SESSION_ID", -1);
            Logger2.log("sessionId: " + sessionId);

            // A missing key yields the default -1. Both a real id and a visualizer view are
            // needed, or nothing is attached.
            if (sessionId != -1 && visualizer != null) {
                Logger2.log("vVisualizer: " + visualizer);
                visualizer.setColor(AppResources.getColor(activity, R.color.white));
                visualizer.setDensity(40F);
                visualizer.setPlayer(sessionId);
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * mediaUrl starts empty and seekPosition starts at 0, which isCurrentSource and
     * restorePlayback read as no URL loaded and a start from the beginning. The handler uses the
     * main looper so timer updates touch views on the UI thread.
     */
    public AudioPlayer(final Activity activity) {
        handler = new Handler(Looper.getMainLooper());
        timerTask = new TaskRunnable(0, this);
        mediaUrl = "";
        seekPosition = 0;
        this.activity = activity;
    }

    /**
     * Stops the shared session, not only this screen's audio, and unregisters the callback so
     * later states no longer reach these views. The timer is removed first. With a null controller
     * only the timer and visualizer steps run.
     */
    public void release() {
        Logger2.log("release");
        handler.removeCallbacks(timerTask);
        if (mediaController != null) {
            mediaController.getTransportControls().stop();
            mediaController.unregisterCallback(callback);
        }

        if (visualizer != null) {
            ViewUtils.showViews(loadingView);
            visualizer.setVisibility(View.GONE);
            try {
                if (visualizer.audioVisualizer != null) {
                    visualizer.audioVisualizer.setEnabled(false);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public boolean isCurrentSource() {
        if (mediaController != null) {
            if (mediaController.getMetadata() == null) {
                return false;
            }
            String uri = mediaController.getMetadata().getString("android.media.metadata.MEDIA_URI");
            Logger2.log("media: " + uri);
            if (uri != null) {
                if (mediaUrl.isEmpty() && mediaUri == null) {
                    return false;
                }
                String val1 = (mediaUrl.isEmpty()) ? mediaUri.toString() : mediaUrl;
                return val1.equals(uri);
            }
        }
        return false;
    }

    /**
     * Stops whatever the session plays and records the path as mediaUri without starting playback.
     * audioData and mediaUrl are left as they were, so a non-empty mediaUrl from an earlier
     * loadAudioData still takes precedence. Resetting the seek bar to 0 also sets seekPosition to
     * 0 through SeekBarListener. Both that reset and the duration text happen only when
     * durationText is non-null.
     */
    public void loadPreview(AudioData data) {
        Logger2.log("audioData: " + data);
        Logger2.log("startPlayback");

        if (mediaController != null) {
            mediaController.getTransportControls().stop();
        }

        if (data != null) {
            mediaUri = Uri.parse(data.path);
            if (durationText != null) {
                seekBar.setProgress(0);
                durationText.setText(TimeUtil.formatElapsed(data.duration));
            }
        }
    }

    /**
     * Stops the session and records data and its path as the source to play. The seek bar is not
     * reset here, so seekPosition keeps its last value for restorePlayback. A null data only stops
     * the session.
     */
    public void loadAudioData(AudioData data) {
        Logger2.log("audioData: " + data);
        Logger2.log("startPlayback");
        if (mediaController != null) {
            mediaController.getTransportControls().stop();
        }
        if (data != null) {
            audioData = data;
            mediaUrl = data.path;
            if (durationText != null) {
                durationText.setText(TimeUtil.formatElapsed(data.duration));
            }
        }
    }

    /**
     * Starts the session on this player's source, with audioData under the service data key, then
     * seeks to seekPosition. Example: seekPosition 30000 restarts at 30 s. With neither mediaUrl
     * nor mediaUri set, only the seek is sent.
     */
    public void restorePlayback() {
        if (mediaController != null) {
            Bundle args = new Bundle();
            args.putSerializable("com.example.hmo.bns.KEY_AUDIO_SERVICE_DATA", audioData);
            if (!mediaUrl.isEmpty()) {
                mediaController.getTransportControls().playFromUri(Uri.parse(mediaUrl), args);
            } else if (this.mediaUri != null) {
                mediaController.getTransportControls().playFromUri(mediaUri, args);
            }
            mediaController.getTransportControls().seekTo(seekPosition);
        }
    }

    /**
     * Shows the loading look first; MediaCallback replaces it once the session reports PLAYING for
     * this source.
     */
    public void resumePlayback() {
        Logger2.log("resume");
        if (mediaController != null) {
            if (views != null) {
                views.showLoading();
                ViewUtils.hideViewsGone(new View[]{null});
            }
            restorePlayback();
        }
    }

    /**
     * Receives each state change of the shared session on the handler given in bindViews. Each
     * change is checked with isCurrentSource, so audio started elsewhere only ever shows as paused
     * here.
     */
    public final class MediaCallback extends MediaControllerCompat.Callback {

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            Logger2.log("onMetadataChanged: %s", metadata.getDescription());
            // New metadata for another source means this player's audio was replaced, so the
            // paused look is applied.
            if (isCurrentSource()) {
                Logger2.log("onMetaChanged");
            } else {
                showPausedState(AudioPlayer.this);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            Logger2.log("onPlaybackStateChanged: %s", state);

            if (!isCurrentSource()) {
                showPausedState(AudioPlayer.this);
                return;
            }

            // Any state other than the four handled below leaves the views unchanged.
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_BUFFERING: {
                    Logger2.log("onPlayerBuffer");
                    if (views != null) {
                        views.showLoading();
                        ViewUtils.hideViewsGone(new View[]{null});
                    }
                    break;
                }
                case PlaybackStateCompat.STATE_PLAYING: {
                    if (isCurrentSource()) {
                        Logger2.log("onPlayerStart");
                        Logger2.log("addTimer");
                        // First tick after 1000 ms; TaskRunnable then reposts itself each second
                        // until a pause, stop or release removes it.
                        handler.postDelayed(timerTask, 1000);
                        long duration = mediaController.getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                        // Duration and position are milliseconds cast to int for the seek bar.
                        // Example: a 3-minute track gives a max of 180000.
                        seekBar.setMax((int) duration);

                        long progress = mediaController.getPlaybackState().getPosition();
                        seekBar.setProgress((int) progress);

                        // Re-attaches the visualizer on each start, which also covers the release
                        // done on STOPPED.
                        setupVisualizer();

                        playButton.setImageDrawable(
                                AppCompatResources.getDrawable(activity, R.drawable.ic_pause_arrow_24));

                        ViewUtils.hideViewsGone(loadingView);
                        if (visualizer != null) {
                            visualizer.setVisibility(View.VISIBLE);
                            try {
                                if (visualizer.audioVisualizer != null) {
                                    visualizer.audioVisualizer.setEnabled(true);
                                }
                            } catch (Exception e) {
                                Logger2.error(e);
                            }
                        }
                    } else {
                        showPausedState(AudioPlayer.this);
                    }
                    break;
                }
                // Unlike pause, a stop rewinds the views to zero, releases the Visualizer and
                // clears its waveform, so the next PLAYING relies on setupVisualizer to attach it
                // again.
                case PlaybackStateCompat.STATE_STOPPED: {
                    Logger2.log("onPlayerEnded");
                    Logger2.log("stopTimer");
                    handler.removeCallbacks(timerTask);
                    // Setting progress to 0 also resets seekPosition through SeekBarListener, so
                    // the next restorePlayback starts from the beginning.
                    seekBar.setProgress(0);
                    currentTimeText.setText("00:00");
                    playButton.setImageDrawable(
                            AppCompatResources.getDrawable(activity, R.drawable.ic_play_arrow_24));
                    if (visualizer != null) {
                        visualizer.setVisibility(View.GONE);
                        try {
                            if (visualizer.audioVisualizer != null) {
                                visualizer.audioVisualizer.setEnabled(false);
                            }
                        } catch (Exception ignored) {
                        }
                        Visualizer audioVisualizer = visualizer.audioVisualizer;
                        if (audioVisualizer != null) {
                            audioVisualizer.release();
                            visualizer.waveform = null;
                            visualizer.invalidate();
                        }
                    }
                    ViewUtils.showViews(loadingView);
                    break;
                }
                case PlaybackStateCompat.STATE_PAUSED: {
                    showPausedState(AudioPlayer.this);
                    break;
                }
            }
        }
    }

    /** The screen is going away: stops the shared session and this player's callback, as release. */
    public void stop() {
        release();
    }

    /** The screen is back: registers with the session again and shows its state. */
    public void refresh() {
        // views is null before the first bindViews, so refresh does nothing until then.
        if (views != null) {
            bindViews(views);
        }
    }

    /** Plays a local recording: the preview form. */
    public void load(AudioData data) {
        loadPreview(data);
    }

    /**
     * Supplies the widgets. bindViews reads each getter once, so a replaced widget is picked up
     * only after refresh. The forward and rewind buttons, the visualizer and durationText may be
     * null for the checks shown, but seekBar may not be null once a controller exists.
     */
    public interface PlayerViews {
        /** Shows the loading look while the session buffers. */
        default void showLoading() {
            resetViews();
        }

        void resetViews();

        ImageView getPlayButton();

        View getRewindButton();

        View getForwardButton();

        LineBarVisualizer getVisualizer();

        TextView getCurrentTimeText();

        View getLoadingView();

        TextView getDurationText();

        SeekBar getSeekBar();
    }
}
