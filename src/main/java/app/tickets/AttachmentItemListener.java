/*
 * Observes the attachments adapter and calls updateAttachmentVisibility after a full change or a
 * removal. Insertions and single-item changes are not observed here.
 */
package app.tickets;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.support.tickets.NewTicketDialog;

/**
 * Keeps the new-ticket form's upload and add-attachment buttons in step with its pictures.
 */
public final class AttachmentItemListener extends RecyclerView.AdapterDataObserver {
    public final NewTicketDialog dialog;

    public AttachmentItemListener(NewTicketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged() {
        NewTicketDialog.updateAttachmentVisibility(dialog);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        // A removal notice calls onItemRangeRemoved rather than onChanged, so both need the
        // update.
        NewTicketDialog.updateAttachmentVisibility(dialog);
    }
}
