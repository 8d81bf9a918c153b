package app.listeners2;

import android.view.View;

import com.eltelor.R;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import common.TrackTypes;
import player.TrackController;

import tracks.TrackParametersBuilder;

/**
 * ExoPlayer's player-control view resetting its track selection to "auto", library code that R8 had
 * merged into SecondaryClickListener as its default branch. Nothing of the app builds it; it stays
 * out of the build with the other library internals.
 */
public final class TrackSelectionAutoClickListener implements View.OnClickListener {

	public final Object target;

	public TrackSelectionAutoClickListener(Object target) {
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		final var listener = (StyledPlayerControlView.a_2) target;
		final TrackController player = listener.this$0$.B0;
		// With no player, the menu stays open and nothing is reset.
		if (player != null) {
			final TrackParametersBuilder builder = player.getParametersBuilder();
			final TrackController controller = listener.this$0$.B0;
			final int defaultType = TrackTypes.DEFAULT_TYPE;
			// Parameters are rebuilt from a reset builder, so earlier track overrides are
			// dropped.
			controller.setParameters(builder.reset().setAudioType(1).setTextType(1).build());
			final StyledPlayerControlView controlView = listener.this$0$;
			final StyledPlayerControlView.g_2 trackNames = controlView.z;
			final String auto = controlView.getResources().getString(R.string.exo_track_selection_auto);
			trackNames.y[1] = auto;
			//update the selected item to auto
			listener.this$0$.E.dismiss();
		}
	}
}
