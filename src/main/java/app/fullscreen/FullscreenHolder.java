package app.fullscreen;

import android.widget.ImageView;

/**
 * The controls laid over a playing video: what its fullscreen tap is handed to (launcher), the
 * player behind its volume toggle (controller.target) and the volume icon that shows the state.
 */
public class FullscreenHolder {
    public Object launcher;
    public final Controller controller = new Controller();
    public ImageView volumeIcon;

    /** Holds the player that the controls act on. */
    public static class Controller {
        public Object target;
    }
}
