package app.ixvirio;

import facebook.FacebookPlayer;

/**
 * Marks the reel's embedded player as playing once its page has loaded.
 */
public final class EmbedCallback implements FacebookPlayer.Callback {
    public final RunmbleVideoController controller;

    public EmbedCallback(RunmbleVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayerReady(FacebookPlayer player) {
        controller.resumed = true;
    }
}
