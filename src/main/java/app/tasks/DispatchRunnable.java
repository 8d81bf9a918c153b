package app.tasks;

import android.util.Log;

import app.report.ReportMenuDialog;

import com.eltelor.presentation.support.tickets.TicketFormDialog;

import kg.l0;

/**
 * Target must be the type its kind expects (0 headlines task, 1 report dialog, 2 ticket form,
 * anything else the pending holder), or the cast throws ClassCastException.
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
                // Acts only while the list is idle (scroll state 0), so an ongoing drag or fling
                // is not interrupted.
                if (task.outer.recyclerView.getScrollState() == 0) {
                    task.outer.recyclerView.d0(0);
                }
                break;
            case 1:
                ReportMenuDialog dialog = (ReportMenuDialog) target;
                if (dialog.actions != null) {
                    dialog.actions.onShare();
                }
                dialog.d0();
                break;
            case 2:
                TicketFormDialog form = (TicketFormDialog) target;
                // Targets the last attachment position, e.g. 3 items gives position 2.
                form.attachmentsList.d0(form.attachmentsAdapter.getItemCount() - 1);
                break;
            default:
                l0.a_2 pending = (l0.a_2) target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + pending.a.getAction() + " App may get closed.");
                pending.b.d(null);
                break;
        }
    }
}
