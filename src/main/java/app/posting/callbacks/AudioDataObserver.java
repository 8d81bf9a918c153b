/*
 * Reacts to each new AudioData value by attaching or removing an audio player on the posting
 * screen. A value with a non-empty path becomes the pending source, and a fresh
 * AudioPlayerFragment fills dataContainer. The other attachment pickers are then disabled. A null
 * or pathless value clears the source. If a player fragment exists, it is removed and every
 * picker, audioPicker included, is enabled again.
 */
package app.posting.callbacks;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
        // The cast assumes the observed LiveData carries AudioData; a null value falls through to
        // the clearing branch.
        AudioData audioData = (AudioData) obj;

        Logger.debug("audioData: " + audioData);

        if (audioData != null && audioData.path != null && !audioData.path.isEmpty()) {
            postingActivity.pendingSource = audioData.path;
            FragmentManager fragmentManager = postingActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            postingActivity.mediaState = new AudioPlayerFragment();
            // replace drops whatever fragment already sits in dataContainer, so a second recording
            // swaps the player instead of stacking another one.
            fragmentTransaction.replace(postingActivity.dataContainer.getId(), postingActivity.mediaState, "fragment1");
            fragmentTransaction.commit();

            // Called only after pendingSource and mediaState already hold the new audio.
            postingActivity.updatePublishButtonState();
            ViewUtils.disableViews(postingActivity.videoPicker, postingActivity.pickerButton, postingActivity.stickersButton, postingActivity.emojiButton,
                    postingActivity.gifButton, postingActivity.pollPicker);

        } else {
            // Clear audio state if no data
            postingActivity.pendingSource = "";

            // With no player attached there is nothing to remove, and the pickers and the publish
            // button are left untouched.
            if (postingActivity.mediaState != null) {
                FragmentManager fragmentManager = postingActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(postingActivity.mediaState);
                fragmentTransaction.commit();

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
