package app.comment2;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import h8.k1_2;

/**
 * ExoPlayer's player-control view resetting its text-track selection, library code that R8 had
 * merged into MultiClickListener as its default branch. Nothing of the app builds it; it stays out
 * of the build with the other library internals.
 */
public final class TextTrackResetClickListener implements View.OnClickListener {
    public final Object target;

    public TextTrackResetClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        StyledPlayerControlView.i_2 listener = (StyledPlayerControlView.i_2)this.target;
        k1_2 player = listener.this$0$.B0;
        // When B0 is null, nothing is applied and E stays open.
        if (player != null) {
            u9.s_2 parameters = player.Q();
            listener.this$0$.B0.i(parameters.b().b(3).e().a());
            listener.this$0$.E.dismiss();
            return;
        }
        return;
    }
}
