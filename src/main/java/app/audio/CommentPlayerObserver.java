/*
 * Reacts to each stateLiveData value for CommentPlayerFragment. A null value, or one whose path is
 * null or empty, is ignored. Otherwise a fresh PlayerViewSource is bound to the fragment's player,
 * and a preview of that data is loaded.
 */
package app.audio;

import androidx.lifecycle.Observer;

public final class CommentPlayerObserver implements Observer {
    public final CommentPlayerFragment fragment;

    public CommentPlayerObserver(CommentPlayerFragment commentPlayerFragment) {
        this.fragment = commentPlayerFragment;
    }

    @Override // androidx.lifecycle.u_2
    public final void onChanged(Object obj) {
        CommentPlayerFragment fragment = this.fragment;
        AudioData audioData = (AudioData) obj;
        int stateIdle = CommentPlayerFragment.STATE_IDLE;
        if (audioData != null) {
            String path = audioData.path;
            if (path != null && !path.isEmpty()) {
                // A new adapter is created on every usable value, and each one reads the same
                // widget fields.
                fragment.playerController.bindViews(fragment.new PlayerViewSource());
                fragment.playerController.loadPreview(audioData);
            }
        }
    }
}
