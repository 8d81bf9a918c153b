/*
 * Shows a long toast with the report-ads error message, using the fragment held by the
 * DeferredDialogCallback for both the context and the string.
 */
package app.callbacks;

import com.eltelor.R;
import com.eltelor.presentation.collections.list.DeferredDialogCallback;

import app.utils.AppUtils;

public final class ReportAdsErrorRunnable implements Runnable {
	public final DeferredDialogCallback presenter;

	public ReportAdsErrorRunnable(DeferredDialogCallback presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		DeferredDialogCallback presenter = this.presenter;
		AppUtils.showLongToast(presenter.fragment.getActivity(), presenter.fragment.getString(R.string.error_report_ads));
	}
}
