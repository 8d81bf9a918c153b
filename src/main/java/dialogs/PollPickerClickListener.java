package dialogs;

import android.view.View;

/** The posting screen's poll button (lays out a new poll): runs {@link app.dialog2.DialogClickListener} of the same kind and target. */
public final class PollPickerClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public PollPickerClickListener(int kind, Object target) {
        this.delegate = new app.dialog2.DialogClickListener(kind, target);
    }

    @Override
    public void onClick(View view) {
        delegate.onClick(view);
    }
}
