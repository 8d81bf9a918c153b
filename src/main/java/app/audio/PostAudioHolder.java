/*
 * Builds the full audio row for a post. The constructor inflates item_post_audio, finds the seek
 * bar, play toggle, time texts, skip buttons, visualizer and its placeholder, and binds them at
 * once to a fresh AudioPlayer through PostAudioViews. bindPost writes display text and the post id
 * into the post's attachment, then loads it into that player. The caller adds view to its own
 * parent.
 */
package app.audio;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.logging.Logger2;
import app.model2.Post;

import com.eltelor.R;
import com.eltelor.presentation.common.view.visualizer.LineBarVisualizer;

public final class PostAudioHolder {
    public final Activity activity;
    public final TextView durationText;
    public final ImageView forwardButton;
    public final ImageView playToggle;
    public final AudioPlayer playerController;
    public final TextView progressText;
    public final ImageView rewindButton;
    public final SeekBar seekBar;
    public final View view;
    public final LineBarVisualizer visualizer;
    public final View visualizerPlaceholder;

    /**
     * Returns every widget this holder found, so AudioPlayer gets a visualizer, both skip buttons
     * and a loading view here. The comment-row adapter returns null for all of those.
     */
    public final class PostAudioViews implements AudioPlayer.PlayerViews {
        @Override // app.audio.AudioPlayer.PlayerViews
        public final void resetViews() {
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final LineBarVisualizer getVisualizer() {
            return PostAudioHolder.this.visualizer;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final ImageView getPlayButton() {
            return PostAudioHolder.this.playToggle;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final View getForwardButton() {
            return PostAudioHolder.this.forwardButton;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final TextView getCurrentTimeText() {
            return PostAudioHolder.this.progressText;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final TextView getDurationText() {
            return PostAudioHolder.this.durationText;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final View getRewindButton() {
            return PostAudioHolder.this.rewindButton;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final View getLoadingView() {
            return PostAudioHolder.this.visualizerPlaceholder;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final SeekBar getSeekBar() {
            return PostAudioHolder.this.seekBar;
        }
    }

    public PostAudioHolder(Activity activity, View view, LayoutInflater layoutInflater) {
        this.activity = activity;
        // The given view's parent lends only layout parameters. The row is not attached, because
        // attachToRoot is false.
        View viewInflate = layoutInflater.inflate(R.layout.item_post_audio, (ViewGroup) view.getParent(), false);
        this.view = viewInflate;
        this.seekBar = (SeekBar) viewInflate.findViewById(R.id.vSeekBar);
        this.playToggle = (ImageView) this.view.findViewById(R.id.vTogglePlayback);
        this.progressText = (TextView) this.view.findViewById(R.id.vTxtProgress);
        this.forwardButton = (ImageView) this.view.findViewById(R.id.vForward);
        this.rewindButton = (ImageView) this.view.findViewById(R.id.vRewined);
        this.visualizer = (LineBarVisualizer) this.view.findViewById(R.id.vVisualizer);
        this.visualizerPlaceholder = this.view.findViewById(R.id.vVisualizerPlaceholder);
        this.durationText = (TextView) this.view.findViewById(R.id.vTxtDuration);
        this.playerController = new AudioPlayer(activity);
        this.playerController.bindViews(new PostAudioViews());
    }

    public final void bindPost(Post post) {
        // The attachment is edited in place, so the added text remains on the post afterwards.
        AudioData audioData = post.attachment;
        try {
            // The title is the display name, a space, then the audio_post string. A null user
            // throws here before anything is set, and the catch logs it.
            audioData.title = post.user.getDisplayName() + " " + this.activity.getString(R.string.audio_post);
            audioData.subtitle = "@" + post.user.userName;
            audioData.iconUrl = post.user.photo;
            // Only the post id is set; unlike the comment row, no comment id is written.
            audioData.postId = post.id;
        } catch (Exception e) {
            Logger2.logError(e);
        }
        // This is reached even when the try block failed, so the audio still loads without the
        // added text. A null attachment throws on the first assignment and is then passed on as
        // null.
        this.playerController.loadAudioData(audioData);
    }
}
