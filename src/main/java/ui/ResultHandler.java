package ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.support.ticket.TicketActivity;

/**
 * Callback dispatcher: kind selects the action, target is the object it acts on. Kind 5 reloads a
 * ticket's messages when its list is pulled to refresh.
 */
public final class ResultHandler implements SwipeRefreshLayout.OnRefreshListener {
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
}
