/*
 * Runs one of four small UI actions against its target, chosen by kind, so one Runnable type can
 * be posted for headline scrolling, a report dialog's share action and two ticket attachment
 * lists. A kind outside 0 to 3 does nothing.
 */
package app.tasks;

import app.report.ReportMenuDialog;

import com.eltelor.presentation.support.ticket.TicketFormFragment;
import com.eltelor.presentation.support.tickets.TicketFormDialog;

/**
 * Target must be the type its kind expects (0 headlines task, 1 report dialog, 2 ticket form,
 * 3 ticket reply form), or the cast throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HeadlinesFragment.HeaderLoadTask task = (HeadlinesFragment.HeaderLoadTask) target;
                // Scrolls back to the top only when the scroll state is 0, the RecyclerView idle
                // state, so a scroll in progress is not cut short.
                if (task.outer.recyclerView.getScrollState() == 0) {
                    task.outer.recyclerView.scrollToPosition(0);
                }
                break;
            case 1:
                ReportMenuDialog dialog = (ReportMenuDialog) target;
                // actions may be null; the dialog is dismissed either way.
                if (dialog.actions != null) {
                    dialog.actions.onShare();
                }
                dialog.dismiss();
                break;
            case 2:
                TicketFormDialog form = (TicketFormDialog) target;
                // Scrolls to the last attachment at item count minus one; for example, 3
                // attachments scroll to index 2.
                form.attachmentsList.scrollToPosition(form.attachmentsAdapter.getItemCount() - 1);
                break;
            case 3:
                TicketFormFragment replyForm = (TicketFormFragment) target;
                replyForm.attachmentsList.scrollToPosition(replyForm.attachmentAdapter.getItemCount() - 1);
                break;
        }
    }
}
