/*
 * Builds a compact audio row for one comment. The constructor inflates item_comment_audio, finds
 * the seek bar, play toggle and two time texts, and binds them at once to a fresh AudioPlayer
 * through CommentAudioViews. bindComment then writes display text and ids into the comment's
 * AudioData and hands it to that player. The constructor must run first, and the caller must add
 * view to a parent itself.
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
import app.model2.Comment;

import com.eltelor.R;
import com.eltelor.presentation.common.view.visualizer.LineBarVisualizer;

public final class CommentAudioHolder {
    public final Activity activity;
    public final TextView durationText;
    public final ImageView playToggle;
    public final AudioPlayer playerController;
    public final TextView progressText;
    public final SeekBar seekBar;
    public final View view;

    /**
     * Exposes only the play toggle, seek bar and the two time texts. The visualizer, skip buttons
     * and loading view are returned as null, since this holder looks none of them up.
     */
    public final class CommentAudioViews implements AudioPlayer.PlayerViews {
        @Override // app.audio.AudioPlayer.PlayerViews
        public final void resetViews() {
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final LineBarVisualizer getVisualizer() {
            return null;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final ImageView getPlayButton() {
            return CommentAudioHolder.this.playToggle;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final View getForwardButton() {
            return null;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final TextView getCurrentTimeText() {
            return CommentAudioHolder.this.progressText;
        }

        @Override // app.audio.AudioPlayer.PlayerViews
        public final TextView getDurationText() {
            return CommentAudioHolder.this.durationText;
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
            return CommentAudioHolder.this.seekBar;
        }
    }

    public CommentAudioHolder(Activity activity, View view, LayoutInflater layoutInflater) {
        this.activity = activity;
        // The given view's parent only supplies layout parameters. With attachToRoot false the new
        // row is not added to it, so callers place view themselves.
        View viewInflate = layoutInflater.inflate(R.layout.item_comment_audio, (ViewGroup) view.getParent(), false);
        this.view = viewInflate;
        this.seekBar = (SeekBar) viewInflate.findViewById(R.id.vSeekBar);
        this.playToggle = (ImageView) this.view.findViewById(R.id.vTogglePlayback);
        this.progressText = (TextView) this.view.findViewById(R.id.vTxtProgress);
        this.durationText = (TextView) this.view.findViewById(R.id.vTxtDuration);
        this.playerController = new AudioPlayer(activity);
        this.playerController.bindViews(new CommentAudioViews());
    }

    public final void bindComment(Comment comment) {
        Logger2.log("getAudioData: " + comment.audioData);
        // The comment's own AudioData object is edited in place, so the text written below stays
        // on the comment.
        AudioData audioData = comment.audioData;
        try {
            // The title is the display name, a space, then the audio_comment string. If user is
            // null this line throws before any field is set, and the catch below logs it.
            audioData.title = comment.user.getDisplayName() + " " + this.activity.getString(R.string.audio_comment);
            // A user name of "sam" gives the subtitle "@sam".
            audioData.subtitle = "@" + comment.user.userName;
            audioData.iconUrl = comment.user.photo;
            audioData.postId = comment.postId;
            audioData.commentId = comment.id;
        } catch (Exception e) {
            Logger2.logError(e);
        }
        // This runs even after a caught failure, so a comment with no user still loads its audio,
        // just without the added text. If audioData itself is null, the first assignment throws,
        // is logged, and null is passed here.
        this.playerController.loadAudioData(audioData);
    }
}
