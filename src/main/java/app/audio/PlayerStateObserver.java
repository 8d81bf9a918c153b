/*
 * Reacts to each stateLiveData value for AudioPlayerFragment. Null data, or data whose path is
 * null or empty, does nothing. Otherwise the fragment's player is bound to a new
 * AudioPlayerViewSource and loads a preview of that data.
 */
package app.audio;

import androidx.lifecycle.Observer;

public final class PlayerStateObserver implements Observer {
    public final AudioPlayerFragment fragment;

    public PlayerStateObserver(AudioPlayerFragment audioPlayerFragment) {
        this.fragment = audioPlayerFragment;
    }

    @Override // androidx.lifecycle.u_2
    public final void onChanged(Object obj) {
        AudioPlayerFragment fragment = this.fragment;
        AudioData audioData = (AudioData) obj;
        int stateIdle = AudioPlayerFragment.STATE_IDLE;
        if (audioData != null) {
            String path = audioData.path;
            if (path != null && !path.isEmpty()) {
                // Binding happens before loading, so the preview has the fragment's widgets to
                // draw into.
                fragment.playerController.bindViews(fragment.new AudioPlayerViewSource());
                fragment.playerController.loadPreview(audioData);
            }
        }
    }
}
