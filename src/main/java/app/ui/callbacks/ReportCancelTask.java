/*
 * Runnable that CrashReportCallback hands to the user-activity task: it calls onSubmitted on the
 * menu fragment's listener and then dismisses the fragment.
 */
package app.ui.callbacks;

import com.eltelor.presentation.post.PostMenuFragment;

public final class ReportCancelTask implements Runnable {
    public final PostMenuFragment fragment;

    public ReportCancelTask(PostMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PostMenuFragment fragment = this.fragment;
        PostMenuFragment.PostMenuListener listener = fragment.listener;
        listener.onSubmitted();
        fragment.dismiss();
    }
}
