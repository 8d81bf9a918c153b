/*
 * Adapter observer that passes its ticket form dialog to the dialog's static refreshVisibility
 * after a full data change or a removed range of pictures.
 */
package ticketform;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.support.tickets.TicketFormDialog;

/**
 * Recomputes which attachment control the new-ticket form shows whenever its pictures change.
 */
public final class AttachmentsObserver extends RecyclerView.AdapterDataObserver {
    public final TicketFormDialog dialog;

    public AttachmentsObserver(TicketFormDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged() {
        TicketFormDialog.refreshVisibility(dialog);
    }

    /**
     * Insertions and item changes are not overridden here, so they do not trigger a refresh.
     */
    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        TicketFormDialog.refreshVisibility(dialog);
    }
}
