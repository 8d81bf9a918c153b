package app.dispatch;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

/**
 * ExoPlayer's player-control view click, library code that R8 had merged into ClickActionHandler as
 * its default branch (every value above 10). No app code builds it; it stays out of the build with
 * the other library internals.
 */
public final class PlayerControlViewClickListener implements View.OnClickListener {
    public final Object target;

    public PlayerControlViewClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        StyledPlayerControlView.a((StyledPlayerControlView) target);
    }
}
