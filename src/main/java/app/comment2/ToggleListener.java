/*
 * Recording callback for the comment form. Finished audio is handed to the view model's player,
 * and clearing a recording re-enables the five picker buttons.
 */
package app.comment2;

import android.view.View;

import app.audio.AudioData;
import app.audio.AudioRecorderDialogFragment;
import app.utils.ViewUtils;

public final class ToggleListener implements AudioRecorderDialogFragment.RecordingCallback {

    public final CommentFormFragment owner;

    public ToggleListener(CommentFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAudioReady(AudioData audio) {
        owner.viewModel.player.play(audio);
    }

    @Override
    public final void onRecordingCleared() {
    	CommentFormFragment formFragment = this.owner;
        // This only re-enables the buttons and never disables any of them.
        ViewUtils.enableViews(new View[] {
                formFragment.videoPickerButton,
                formFragment.stickersButton,
                formFragment.emojiButton,
                formFragment.gifButton,
                formFragment.audioPickerButton});
    }
}
