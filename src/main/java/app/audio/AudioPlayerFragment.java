package app.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.t_2;
import androidx.lifecycle.m0_2;

import app.posting.callbacks.PostingViewModel;

import com.eltelor.R;
import com.eltelor.presentation.common.view.visualizer.LineBarVisualizer;

/**
 * Full player screen. Beyond the comment player's views, it supplies a visualizer, forward, rewind
 * and a loading placeholder to AudioPlayer.
 */
public class AudioPlayerFragment extends t_2 {
    public static final int STATE_IDLE = 0;
    public View closeButton;
    public TextView durationText;
    public ImageView forwardButton;
    public ImageView playToggle;
    public AudioPlayer playerController;
    public TextView progressText;
    public ImageView rewindButton;
    public SeekBar seekBar;
    public View visualizerPlaceholder;
    public LineBarVisualizer visualizer;
    public PostingViewModel viewModel;

    /**
     * Each getter reads the fragment field at call time. Before Y has run, every getter returns
     * null.
     */
    public final class AudioPlayerViewSource implements AudioPlayer.PlayerViews {
        @Override // app.audio.AudioPlayer.PlayerViews
        public final void resetViews() {
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final LineBarVisualizer getVisualizer() {
            return AudioPlayerFragment.this.visualizer;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final ImageView getPlayButton() {
            return AudioPlayerFragment.this.playToggle;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final View getForwardButton() {
            return AudioPlayerFragment.this.forwardButton;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final TextView getCurrentTimeText() {
            return AudioPlayerFragment.this.progressText;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final TextView getDurationText() {
            return AudioPlayerFragment.this.durationText;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final View getRewindButton() {
            return AudioPlayerFragment.this.rewindButton;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final View getLoadingView() {
            return AudioPlayerFragment.this.visualizerPlaceholder;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final SeekBar getSeekBar() {
            return AudioPlayerFragment.this.seekBar;
        }
    }

    /**
     * playerController is created only in Y. Q, S and X assume Y has already run, because
     * otherwise playerController is null.
     */
    @Override // androidx.fragment.app.t_2
    public final void Q() {
        this.d0 = true;
        this.playerController.stop();
    }

    @Override // androidx.fragment.app.t_2
    public final void S() {
        this.d0 = true;
        this.playerController.refresh();
    }

    @Override // androidx.fragment.app.t_2
    public final void X() {
        this.d0 = true;
        this.playerController.stop();
    }

    @Override // androidx.fragment.app.t_2
    public final void Y(View view) {
        // viewModel must be set before the stateLiveData observer is registered at the end of this
        // method.
        this.viewModel = new m0_2(d0()).a(PostingViewModel.class);
        a0_2 activity = d0();
        this.playerController = new AudioPlayer(activity);
        this.seekBar = (SeekBar) view.findViewById(R.id_2.vSeekBar);
        this.playToggle = (ImageView) view.findViewById(R.id_2.vTogglePlayback);
        this.progressText = (TextView) view.findViewById(R.id_2.vTxtProgress);
        this.durationText = (TextView) view.findViewById(R.id_2.vTxtDuration);
        // If the view with this id is not a LineBarVisualizer, this cast throws
        // ClassCastException.
        this.visualizer = (LineBarVisualizer) view.findViewById(R.id_2.vVisualizer);
        this.forwardButton = (ImageView) view.findViewById(R.id_2.vForward);
        // Uses the id vRewined, the same id PostAudioHolder looks up.
        this.rewindButton = (ImageView) view.findViewById(R.id_2.vRewined);
        this.closeButton = view.findViewById(R.id_2.vClose);
        this.visualizerPlaceholder = view.findViewById(R.id_2.vVisualizerPlaceholder);
        // Kind 0 of ToolbarClickHandler, not ViewClickHandler, passes null to
        // viewModel.selectedAudioLiveData.
        this.closeButton.setOnClickListener(new ToolbarClickHandler(0, this));
        // Registered last, so playerController and every view field are set before the observer
        // can read them.
        this.viewModel.stateLiveData.e(w(), new PlayerStateObserver(this));
    }

    @Override // androidx.fragment.app.t_2
    public final void I(Bundle bundle) {
        super.I(bundle);
    }

    @Override // androidx.fragment.app.t_2
    public final View K(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_audio_player, viewGroup, false);
    }
}
