/*
 * Runnable that, in order, calls onBlockChanged on the report callback's fragment listener,
 * dismisses the report reason sheet and then dismisses the callback's fragment.
 */
package app.ui.callbacks;

import com.eltelor.presentation.post.PostReportCallback;
import app.dialog2.ReportReasonDialog;

public final class ClosePostSheetTask implements Runnable {
    public final PostReportCallback host;
    public final ReportReasonDialog sheet;

    public ClosePostSheetTask(PostReportCallback host, ReportReasonDialog sheet) {
        this.host = host;
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        PostReportCallback host = this.host;
        ReportReasonDialog sheet = this.sheet;
        // fragment.listener is used without a null check, so it must be set.
        host.fragment.listener.onBlockChanged();
        sheet.dismiss();
        host.fragment.dismiss();
    }
}
