/*
 * Opens a report-reason sheet for a native ad on the CollectionDetailFragment reached through the
 * post menu listener.
 */
package app.callbacks;

import com.eltelor.presentation.collections.list.CollectionDetailFragment;
import com.eltelor.presentation.collections.list.DeferredDialogCallback;

import app.dialog2.ReportReasonDialog;
import com.google.android.gms.ads.nativead.NativeAd;

public final class ShowFragmentRunnable implements Runnable {
	public final CollectionDetailFragment.PostMenuListener parent;
	public final NativeAd model;
	public final int index;

	public ShowFragmentRunnable(CollectionDetailFragment.PostMenuListener parent, NativeAd adInfo, int index) {
		this.parent = parent;
		model = adInfo;
		this.index = index;
	}

	@Override
	public final void run() {
		CollectionDetailFragment.PostMenuListener parent = this.parent;
		NativeAd model = this.model;
		int index = this.index;
		CollectionDetailFragment fragment = parent.fragment;
		var messageRate2 = new ReportReasonDialog();
		// The callback, holding the fragment, the dialog, the ad and its index, is attached before
		// the sheet is shown, so it is already in place by the time the user picks a reason.
		messageRate2.callback = new DeferredDialogCallback(fragment, messageRate2, model, index);
		messageRate2.showSheet(fragment.getChildFragmentManager());
	}
}
