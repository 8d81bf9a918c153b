package app.explore.adapter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import app.feed4.PostMenuFragment;
import app.utils.AppUtils;
import com.eltelor.R;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.post.ReportCallback;

/**
 * One runnable shared by several callers. kind picks the branch, and target must be of the type
 * that branch casts to, or a ClassCastException follows. Any kind other than 0 to 4 takes the
 * default branch, which does nothing (the ExoPlayer code that R8 merged in there stands in
 * SessionReleaseRunnable).
 * Kind 4, of another app version, stands beside it as ProfileReportErrorRunnable.
 */
public final class DispatchRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ReportDialogCallback self = (ReportDialogCallback) target;
                AppUtils.showLongToast(self.fragment.getContext(), self.fragment.getString(R.string.success_report_ads));
                break;
            }
            case 1: {
                PostMenuFragment self = (PostMenuFragment) target;
                self.listener.onCancel();
                break;
            }
            case 2: {
                InboxActivity act = (InboxActivity) target;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(act)
                        .load(act.session.photo)
                        .centerCrop())
                        .placeholder(R.drawable.ic_pic_placeholder))
                        .error(R.drawable.ic_pic_placeholder))
                        .into(act.sidebarUserPhoto);
                break;
            }
            case 3: {
                ReportCallback self = (ReportCallback) target;
                PostDetailActivity act = self.activity;
                AppUtils.showLongToast(act, self.activity.getString(R.string.error_report_ads));
                break;
            }
        }
    }
}
