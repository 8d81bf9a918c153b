/*
 * Receives the reason picked in a ReportReasonDialog for one ad at one list position. If the
 * dialog still holds currentDialog, that dialog is dismissed and a FetchHeadlinesRunnable carrying
 * the reason is posted to the fragment's handler 500 ms later. Otherwise the reason is dropped.
 */
package app.feed6;

import android.app.Dialog;

import app.dialog2.ReportReasonDialog;
import kc.AdInfo;

public final class PendingResultCallback implements ReportReasonDialog.ReasonCallback {

	public final HeadlinesFragment fragment;
	public final ReportReasonDialog dialog;
	public final AdInfo item;
	public final int position;

	public PendingResultCallback(HeadlinesFragment fragment, ReportReasonDialog dialog, AdInfo item, int position) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onReasonSelected(String reason) {
		Dialog currentDialog = dialog.currentDialog;
		if (currentDialog != null) {
			currentDialog.dismiss();
			fragment.handler.postDelayed(new FetchHeadlinesRunnable(PendingResultCallback.this
					, item, reason, position), 500);
		}
	}
}
