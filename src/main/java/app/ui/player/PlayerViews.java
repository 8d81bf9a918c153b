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
}
