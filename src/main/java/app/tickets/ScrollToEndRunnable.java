/*
 * Smooth-scrolls the attachment list to its last item, reading the count when the runnable runs.
 */
package app.tickets;

import com.eltelor.presentation.support.tickets.NewTicketDialog;

/**
 * Scrolls the new-ticket form's pictures to the last one added.
 */
public final class ScrollToEndRunnable implements Runnable {
    public final NewTicketDialog dialog;

    public ScrollToEndRunnable(NewTicketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        int count = dialog.attachmentsAdapter.getItemCount();
        // With no items the target would be -1, so nothing scrolls; with 3 pictures it scrolls to
        // 2.
        if (count > 0) {
            dialog.attachmentsList.smoothScrollToPosition(count - 1);
        }
    }
}
