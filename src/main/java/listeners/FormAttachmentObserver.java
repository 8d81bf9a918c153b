package listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.support.ticket.FormTicketFragment;

/**
 * Keeps the ticket reply form's upload and add-picture buttons in step with its pictures.
 */
public final class FormAttachmentObserver extends RecyclerView.AdapterDataObserver {
    public final FormTicketFragment fragment;

    public FormAttachmentObserver(FormTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        FormTicketFragment.updateVisibility(fragment);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        FormTicketFragment.updateVisibility(fragment);
    }
}
