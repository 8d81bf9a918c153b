/*
 * Routes clicks for two unrelated screens by kind. Kind 0 validates a new username from
 * EditUsernameDialog and submits it. Any other kind opens FormTicketFragment as a dialog for the
 * current TicketActivity's ticket.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.profile.user.EditUsernameDialog;
import com.eltelor.presentation.support.ticket.FormTicketFragment;
import com.eltelor.presentation.support.ticket.TicketActivity;

public final class ClickRouter implements View.OnClickListener {

    /**
     * Also fixes what target must be: 0 needs an EditUsernameDialog and every other value a
     * TicketActivity, or onClick throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                EditUsernameDialog dialog = (EditUsernameDialog) target;
                // Trimming makes a whitespace-only entry count as empty, so it shows the error
                // instead of starting UpdateUsernameTask.
                String username = dialog.usernameInput.getText().toString().trim();
                if (username.isEmpty()) {
                    dialog.usernameLayout.setError(dialog.getString(R.string.error_invalid_username));
                } else {
                    dialog.new UpdateUsernameTask(username).execute();
                }
                return;
            }
            default: {
                TicketActivity activity = (TicketActivity) target;
                // Only the ticket id reaches the fragment, carried in its arguments Bundle.
                int ticketId = activity.ticket.id;
                FormTicketFragment fragment = new FormTicketFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("com.example.hmo.bns.KEY_TICKET_BUNDLE", ticketId);
                fragment.setArguments(bundle);
                fragment.showDialog(activity.getSupportFragmentManager());
                return;
            }
        }
    }
}
