/*
 * Posted from DialogRequestListener.onAdClicked. It builds a ReportReasonDialog, gives it a
 * PendingResultCallback holding that same dialog, the ad item and the position, and shows it as a
 * sheet using the fragment's o().
 */
package app.feed6;

import app.dialog2.ReportReasonDialog;
import kc.AdInfo;

public final class ShowProgressDialogRunnable implements Runnable {

	public final HeadlinesFragment.DialogRequestListener listener;
	public final AdInfo item;
	public final int position;

	public ShowProgressDialogRunnable(HeadlinesFragment.DialogRequestListener listener, AdInfo item, int position) {
		this.listener = listener;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void run() {
		HeadlinesFragment fragment = listener.fragment;
		ReportReasonDialog dialog = new ReportReasonDialog();
		dialog.callback = new PendingResultCallback(fragment, dialog, item, position);
		dialog.showSheet(fragment.o());
	}
}
