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
 * Compact player for an audio comment. It has no visualizer, forward, rewind or loading view, so
 * AudioPlayer gets null for each of those.
 */
public class CommentPlayerFragment extends t_2 {
    public static final int STATE_IDLE = 0;
    public View closeButton;
    public TextView durationText;
    public ImageView playToggle;
    public AudioPlayer playerController;
    public TextView progressText;
    public SeekBar seekBar;
    public PostingViewModel viewModel;

    /**
     * Each getter reads the fragment field at call time. Before Y has run, every getter returns
     * null.
     */
    public final class PlayerViewSource implements AudioPlayer.PlayerViews {
        @Override // app.audio.AudioPlayer.PlayerViews
        public final void resetViews() {
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final LineBarVisualizer getVisualizer() {
            return null;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final ImageView getPlayButton() {
            return CommentPlayerFragment.this.playToggle;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final View getForwardButton() {
            return null;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final TextView getCurrentTimeText() {
            return CommentPlayerFragment.this.progressText;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final TextView getDurationText() {
            return CommentPlayerFragment.this.durationText;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final View getRewindButton() {
            return null;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final View getLoadingView() {
            return null;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final SeekBar getSeekBar() {
            return CommentPlayerFragment.this.seekBar;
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
        View view2 = view.findViewById(R.id_2.vClose);
        this.closeButton = view2;
        // Kind 0 of ViewClickHandler passes null to viewModel.selectedAudioLiveData.
        view2.setOnClickListener(new ViewClickHandler(0, this));
        // Registered last, so playerController and every view field are set before the observer
        // can read them.
        this.viewModel.stateLiveData.e(w(), new CommentPlayerObserver(this));
    }

    @Override // androidx.fragment.app.t_2
    public final void I(Bundle bundle) {
        super.I(bundle);
    }

    @Override // androidx.fragment.app.t_2
    public final View K(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_audio_comment_player, viewGroup, false);
    }
}
