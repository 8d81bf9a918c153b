/*
 * Receives recorder callbacks for the posting screen: clearing a recording enables all seven
 * attachment and input buttons again, while a finished recording is ignored here.
 */
package app.posting.callbacks;

import app.audio.AudioData;
import app.audio.AudioRecorderDialogFragment;
import app.utils.ViewUtils;

import com.eltelor.presentation.posting.PostingActivity;

public final class PostingViewsBinder implements AudioRecorderDialogFragment.RecordingCallback {
    public final PostingActivity activity;

    @Override
    public final void onAudioReady(AudioData audioData) {

    }

    @Override
    public final void onRecordingCleared() {
        // The list includes audioPicker and matches the set AudioDataObserver enables again when
        // audio is removed.
        ViewUtils.enableViews(activity.videoPicker, activity.pickerButton, activity.stickersButton, activity.emojiButton,
                activity.gifButton, activity.pollPicker, activity.audioPicker);
    }

    public PostingViewsBinder(PostingActivity postingActivity) {
        this.activity = postingActivity;
    }
}
