/*
 * Runs later to start a ReportAdTask on the owner's activity for one native ad, a reason name and
 * a position. Kind 0 treats owner as an UploadCallback and any other kind as a CityDialogCallback.
 * The same kind number is passed to the ActionRunnable and MultiActionRunnable handed to the task,
 * and the task runs with no parameters.
 */
package app.dispatch;

import com.eltelor.presentation.activities.UploadCallback;
import com.eltelor.presentation.city.CityDialogCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import app.dialog.ReportReasonDialog;

public final class DeferredTaskRunner
		implements Runnable {
	public final int kind;
	public final ReportReasonDialog.ReportReasonListener owner;
	public final NativeAd target;
	public final String name;
	public final int position;

	/**
	 * Arguments are stored in order: tag becomes owner, field becomes target, shadowField becomes
	 * name and classField becomes position.
	 */
	public DeferredTaskRunner(ReportReasonDialog.ReportReasonListener tag,
	                          NativeAd field,
	                          String shadowField,
	                          int classField,
	                          int kind) {
		this.kind = kind;
		this.owner = tag;
		this.target = field;
		this.name = shadowField;
		this.position = classField;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				UploadCallback callback = (UploadCallback) this.owner;
				callback.activity.new ReportAdTask(this.target, this.name, this.position,
						new ActionRunnable(0, callback), new MultiActionRunnable(0, callback)).execute(new Void[0]);
				return;
			}

			default: {
				CityDialogCallback callback = (CityDialogCallback) this.owner;
				callback.activity.new ReportAdTask(this.target, this.name, this.position,
						new ActionRunnable(1, callback), new MultiActionRunnable(1, callback)).execute(new Void[0]);
				return;
			}
		}
	}
}
