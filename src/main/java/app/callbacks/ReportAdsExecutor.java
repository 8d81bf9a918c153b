/*
 * Starts the fragment's PostActionTask for a native ad with the given reason and mode, wiring in
 * the success and error toast runnables.
 */
package app.callbacks;

import com.eltelor.presentation.collections.list.DeferredDialogCallback;

import com.google.android.gms.ads.nativead.NativeAd;

public final class ReportAdsExecutor implements Runnable {
	public final DeferredDialogCallback presenter;
	public final NativeAd model;
	public final String reason;
	public final int mode;

	public ReportAdsExecutor(DeferredDialogCallback presenter, NativeAd model, String reason, int mode) {
		this.presenter = presenter;
		this.model = model;
		this.reason = reason;
		this.mode = mode;
	}

	@Override
	public final void run() {
		DeferredDialogCallback presenter = this.presenter;
		NativeAd model = this.model;
		String reason = this.reason;
		int mode = this.mode;
		// PostActionTask is an inner class, so it is created through the fragment instance;
		// execute gets an empty Void array.
		presenter.fragment.new PostActionTask(model, reason, mode, new ReportAdsSuccessRunnable(presenter), new ReportAdsErrorRunnable(presenter)).execute(new Void[0]);
	}
}
