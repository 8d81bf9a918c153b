package app.dispatch;

import app.dialog.ReportReasonDialog;
import app.model.ReportAction;
import app.utils.AppUtils;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentMenuFragment;
import com.eltelor.presentation.topic.TopicActivity;
import com.eltelor.presentation.topic.TopicDialogCallback;

/**
 * kind picks the branch, and target must match the cast in that branch.
 * The library cases that R8 merged in (4, 5 and the default) stand in MergedLibraryRunnable2.
 */
public final class RunnableDispatcher2 implements Runnable {
	public final int kind;
	public final Object target;

	public RunnableDispatcher2(int kind,
	                           Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 1: {
				CommentMenuFragment fragment = (CommentMenuFragment) this.target;
				CommentMenuFragment.MenuActionListener listener = fragment.menuListener;
				// The listener is optional. fragment.d0() runs whether or not one is set.
				if (listener != null) {
					listener.onReportSelected(ReportAction.BLOCK);
				}
				fragment.dismiss();
				return;
			}

			case 2:
				((ReportReasonDialog) this.target).dismiss();
				return;

			case 3: {
				TopicDialogCallback callback = (TopicDialogCallback) this.target;
				TopicActivity activity = callback.activity;
				AppUtils.showMessage(activity, callback.activity.getString(R.string.error_report_ads));
				return;
			}
		}
	}
}
