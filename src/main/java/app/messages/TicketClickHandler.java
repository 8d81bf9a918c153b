/*
 * Click handler that, for kind 0, leaves message selection mode in a ConversationActivity. For any
 * other kind, it submits a NewTicketDialog's text and attachments.
 */
package app.messages;

import android.os.AsyncTask;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.support.tickets.NewTicketDialog;

import app.utils.AppUtils;
import app.utils.ViewUtils;

public final class TicketClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TicketClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ConversationActivity activity = (ConversationActivity) target;
                // The selection is cleared before the selection toolbar is swapped back for the
                // composer.
                activity.messageAdapter.clearSelection();
                ViewUtils.showViews(activity.composerView);
                ViewUtils.hideViewsGone(activity.selectionToolbar);
                return;
            }
            default: {
                NewTicketDialog dialog = (NewTicketDialog) target;
                String text = dialog.messageInput.getText().toString();
                // A ticket needs either text or at least one attachment
                if (text.isEmpty() && dialog.attachmentsAdapter.items.isEmpty()) {
                    // With nothing to send, only a toast appears and no task starts.
                    AppUtils.showToast(dialog.p(), dialog.u(R.string.label_help_add_something));
                } else {
                    // The task runs on AsyncTask's thread pool instead of the default serial
                    // executor, so it does not wait behind other tasks. Repeated taps start
                    // repeated sends.
                    dialog.new SendTicketTask(text, dialog.attachmentsAdapter.items)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
                return;
            }
        }
    }
}
