package app.billing;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.audio.AudioData;
import app.audio.CommentPlayerFragment;
import app.comment2.CommentFormFragment;
import app.logging.Logger2;
import app.utils.ViewUtils;

/**
 * Shows the comment form's audio player while a recording is set and removes it otherwise. The
 * non-zero kind of the merged PlansObserver: an observer of another app version (its
 * CommentFormFragment has the DEFAULT_TYPE, audioContainer and picker buttons that this checkout
 * lacks); no code in the checkout constructs that kind, so it stands here, out of the build.
 */
public final class CommentAudioObserver implements Observer {
    public final Fragment owner;

    public CommentAudioObserver(final Fragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object o) {
        final CommentFormFragment commentFormFragment = (CommentFormFragment)this.owner;
        final AudioData audioData = (AudioData)o;
        final int type = CommentFormFragment.DEFAULT_TYPE;
        Logger2.log("audioData: " + audioData);
        // A null value, a null path and an empty path all count as no audio.
        if (audioData == null || audioData.path == null || audioData.path.isEmpty()) {
            final FragmentTransaction transaction = commentFormFragment.getChildFragmentManager().beginTransaction();
            final Fragment e = commentFormFragment.getChildFragmentManager().findFragmentByTag("fragment1");
            // A transaction is committed only when a fragment tagged "fragment1" exists, so
            // repeated empty values do nothing more.
            if (e != null) {
                transaction.remove(e);
                transaction.commit();
            }
            ViewUtils.enableViews(commentFormFragment.videoPickerButton, commentFormFragment.stickersButton, commentFormFragment.emojiButton, commentFormFragment.gifButton, commentFormFragment.audioPickerButton);
        }
        else {
            final FragmentTransaction transaction = commentFormFragment.getChildFragmentManager().beginTransaction();
            // The tag must stay "fragment1", because the no-audio branch looks the player up
            // by that tag to remove it.
            transaction.replace(commentFormFragment.audioContainer.getId(), new CommentPlayerFragment(), "fragment1");
            transaction.commit();
            // The audio picker is not in this list, so it keeps whatever state it had.
            ViewUtils.disableViews(commentFormFragment.videoPickerButton, commentFormFragment.stickersButton, commentFormFragment.emojiButton, commentFormFragment.gifButton);
        }
    }
}
