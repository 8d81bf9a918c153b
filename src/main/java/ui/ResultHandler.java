package ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import app.listeners2.NotificationsCallbacks;

import com.eltelor.presentation.support.ticket.TicketActivity;

/**
 * Callback dispatcher: kind selects the action, target is the object it acts on. Kind 1 finishes
 * the Google sign-in of the notifications screen; kind 5 reloads a ticket's messages when its list
 * is pulled to refresh.
 */
public final class ResultHandler implements SwipeRefreshLayout.OnRefreshListener, OnCompleteListener<AuthResult> {
    public final int kind;
    public final Object target;

    public ResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 5:
                ((TicketActivity) target).reload();
                break;
        }
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        switch (kind) {
            case 1:
                new NotificationsCallbacks(target).onComplete(task);
                break;
        }
    }
}
