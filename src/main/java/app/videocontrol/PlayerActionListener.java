package app.videocontrol;

/**
 * What an inline player reports to the list that hosts it.
 */
public interface PlayerActionListener {
    /** The player's controls were tapped: open the playing post full screen. */
    void onFullscreenClick();
}
