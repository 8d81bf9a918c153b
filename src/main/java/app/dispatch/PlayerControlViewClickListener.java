package app.dispatch;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

/**
 * ExoPlayer's player-control view click, library code that R8 had merged into ClickActionHandler as
 * its default branch (every value above 10), kept in that form. No app code builds it; it stays out
 * of the build with the other library internals.
 */
public final class PlayerControlViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int caseIndex;

    public PlayerControlViewClickListener(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            default:
                StyledPlayerControlView.a((StyledPlayerControlView) target);
                break;
        }
    }
}
