package app.listeners2;

import com.google.android.exoplayer2.ui.b_2;

/**
 * ExoPlayer's control-view hide, library code that R8 had merged into DispatchRunnable
 * (app.listeners2) as the default branch that its kinds without a case reached,
 * which casts `target` to b_2.
 * Nothing of the app builds it; it stays out of the build with the other library internals.
 */
public final class ControlViewHideRunnable implements Runnable {

	public final Object target;

	public ControlViewHideRunnable(Object target) {
		this.target = target;
	}

	@Override
	public final void run() {
		final b_2 controlView = (b_2) target;
		final int defaultFlag = b_2.m0;
		controlView.g(false);
	}

}
