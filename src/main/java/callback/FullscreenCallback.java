package callback;

import app.videocontrol.PlayerActionListener;

/**
 * The list's side of an inline player: it opens the playing post full screen.
 */
public interface FullscreenCallback extends PlayerActionListener {
}
