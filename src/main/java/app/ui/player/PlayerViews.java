package app.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Accessors for one player layout's views. getState returns a plain int with no range fixed here.
 */
public interface PlayerViews {
    ImageView getCloseButton();

    ImageView getThumbnail();

    TextView getTitle();

    TextView getSubtitle();

    ProgressBar getProgress();

    View[] getButtons();

    View getControls();

    View getFooter();

    View getOverlay();

    View getRoot();

    int getState();

    // The names the post list uses for the same views.

    /** The play button over the cover. */
    default View getPlayButton() {
        return getRoot();
    }

    default View getLoadingView() {
        return getProgress();
    }

    default ImageView getCoverImage() {
        return getCloseButton();
    }

    /** The views laid over the cover (link and photo). */
    default View[] getCoverOverlay() {
        return getButtons();
    }

    /** The row view that holds the video root. */
    default View getVideoContainer() {
        return getFooter();
    }

    default View getItemView() {
        return getFooter();
    }

    default View getControlsView() {
        return getControls();
    }

    default View getPlayerOverlay() {
        return getOverlay();
    }
}
