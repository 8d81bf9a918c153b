package app.posting.callbacks;

import androidx.fragment.app.a_2;
import androidx.fragment.app.p0_2;
import androidx.lifecycle.Observer;

import app.audio.AudioData;
import app.audio.AudioPlayerFragment;
import app.logging.Logger;
import app.utils.ViewUtils;

import com.eltelor.presentation.posting.PostingActivity;

public final class AudioDataObserver implements Observer {
    public final PostingActivity activity;

    @Override
    public final void onChanged(Object obj) {
        PostingActivity postingActivity = this.activity;
        AudioData audioData = (AudioData) obj;

        Logger.debug("audioData: " + audioData);

        // Null data, a null path and an empty path are all treated as cleared audio.
        if (audioData != null && audioData.path != null && !audioData.path.isEmpty()) {
            postingActivity.pendingSource = audioData.path;
            p0_2 fragmentManager = postingActivity.c0();
            a_2 fragmentTransaction = new a_2(fragmentManager);

            postingActivity.mediaState = new AudioPlayerFragment();
            // The player fragment goes into dataContainer under the tag "fragment1", and
            // mediaState keeps the reference used later to remove it.
            fragmentTransaction.e(postingActivity.dataContainer.getId(), postingActivity.mediaState, "fragment1");
            fragmentTransaction.g();

            postingActivity.updatePublishButtonState();
            // While audio is attached the other media pickers are disabled.
            ViewUtils.disableViews(postingActivity.videoPicker, postingActivity.pickerButton, postingActivity.stickersButton, postingActivity.emojiButton,
                    postingActivity.gifButton, postingActivity.pollPicker);

        } else {
            // Clear audio state if no data
            postingActivity.pendingSource = "";

            // If no player fragment exists, only pendingSource is reset. The buttons and publish
            // state stay unchanged.
            if (postingActivity.mediaState != null) {
                p0_2 fragmentManager = postingActivity.c0();
                a_2 fragmentTransaction = new a_2(fragmentManager);
                fragmentTransaction.j(postingActivity.mediaState);
                fragmentTransaction.g();

                // Re-enable buttons and update UI
                ViewUtils.enableViews(postingActivity.videoPicker, postingActivity.pickerButton, postingActivity.stickersButton,
                        postingActivity.emojiButton, postingActivity.gifButton, postingActivity.pollPicker, postingActivity.audioPicker);

                postingActivity.updatePublishButtonState();
            }
        }
    }

    public AudioDataObserver(PostingActivity postingActivity) {
        this.activity = postingActivity;
    }
}
