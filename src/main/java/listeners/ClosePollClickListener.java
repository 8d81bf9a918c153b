package listeners;

import android.view.View;

/** The posting screen's poll close button (removes the poll): runs {@link app.listeners2.ClickListener} of the same kind and target. */
public final class ClosePollClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public ClosePollClickListener(int kind, Object target) {
        this.delegate = new app.listeners2.ClickListener(kind, target);
    }

    @Override
    public void onClick(View view) {
        delegate.onClick(view);
    }
}
