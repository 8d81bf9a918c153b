/*
 * Runnable that CrashReportCallback hands to the BLOCK action task: it calls the listener's
 * onDeleted when a listener is set, then dismisses the fragment either way.
 */
package app.ui.callbacks;

import com.eltelor.presentation.post.PostMenuFragment;

public final class ReportCloseTask implements Runnable {
    public final PostMenuFragment fragment;


    public ReportCloseTask(PostMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PostMenuFragment fragment = this.fragment;
        PostMenuFragment.PostMenuListener listener = fragment.listener;
        if (listener != null) {
            listener.onDeleted();
        }

        fragment.dismiss();
    }
}
