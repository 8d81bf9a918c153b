package dialogs;

import android.view.View;

/** The posting screen's poll duration row (opens the duration dialog): runs {@link app.dialog2.DrawerClickListener} of the same kind and target. */
public final class PollDurationClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public PollDurationClickListener(int kind, Object target) {
        this.delegate = new app.dialog2.DrawerClickListener(kind, target);
    }

    @Override
    public void onClick(View view) {
        delegate.onClick(view);
    }
}
