/*
 * Hosts a full audio player screen whose track comes from a PostingViewModel shared with the
 * hosting activity. Once the view exists it finds the seek bar, play toggle, time texts, skip
 * buttons, visualizer and placeholder, and creates its own AudioPlayer. It then registers
 * PlayerStateObserver on stateLiveData; that observer binds an AudioPlayerViewSource and loads a
 * preview whenever the data has a non-empty path. The close button clears selectedAudioLiveData
 * through ToolbarClickHandler kind 0. Playback stops on pause and destroy and is refreshed on
 * resume.
 */
package app.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.posting.callbacks.PostingViewModel;

import com.eltelor.R;
import com.eltelor.presentation.common.view.visualizer.LineBarVisualizer;

public class AudioPlayerFragment extends Fragment {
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
     * Gives AudioPlayer this fragment's widgets. Each getter reads its field at call time, so it
     * returns whatever onViewCreated found, and resetViews does nothing.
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

    @Override // androidx.fragment.app.t_2
    public final void onPause() {
        super.onPause();
        // Stops playback whenever the fragment leaves the foreground. It relies on onViewCreated
        // having already assigned playerController.
        this.playerController.stop();
    }

    @Override // androidx.fragment.app.t_2
    public final void onResume() {
        super.onResume();
        // Lets the player update its bound views again after the fragment returns to the
        // foreground.
        this.playerController.refresh();
    }

    @Override // androidx.fragment.app.t_2
    public final void onDestroy() {
        super.onDestroy();
        this.playerController.stop();
    }

    @Override // androidx.fragment.app.t_2
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The provider is keyed on the activity, so this is the same view model instance every
        // other PostingViewModel user in that activity gets. Clearing selectedAudioLiveData from
        // here is therefore seen by their observers as well.
        this.viewModel = new ViewModelProvider(requireActivity()).get(PostingViewModel.class);
        FragmentActivity activity = requireActivity();
        // A new player is made for each view creation. Views are not bound here but in
        // PlayerStateObserver, once usable audio data arrives.
        this.playerController = new AudioPlayer(activity);
        this.seekBar = (SeekBar) view.findViewById(R.id.vSeekBar);
        this.playToggle = (ImageView) view.findViewById(R.id.vTogglePlayback);
        this.progressText = (TextView) view.findViewById(R.id.vTxtProgress);
        this.durationText = (TextView) view.findViewById(R.id.vTxtDuration);
        this.visualizer = (LineBarVisualizer) view.findViewById(R.id.vVisualizer);
        this.forwardButton = (ImageView) view.findViewById(R.id.vForward);
        this.rewindButton = (ImageView) view.findViewById(R.id.vRewined);
        this.closeButton = view.findViewById(R.id.vClose);
        this.visualizerPlaceholder = view.findViewById(R.id.vVisualizerPlaceholder);
        // Kind 0 of the shared handler casts its target back to AudioPlayerFragment and sets the
        // selected audio to null.
        this.closeButton.setOnClickListener(new ToolbarClickHandler(0, this));
        // This is registered after every widget field is assigned, so the views the observer binds
        // are already found. It is tied to the view lifecycle, so updates stop once the view is
        // destroyed.
        this.viewModel.stateLiveData.observe(getViewLifecycleOwner(), new PlayerStateObserver(this));
    }

    @Override // androidx.fragment.app.t_2
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.t_2
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_audio_player, viewGroup, false);
    }
}
