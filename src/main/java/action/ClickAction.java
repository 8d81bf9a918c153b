package action;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog's retry button: the dialog is dismissed before the task runs, so the task never runs
 * behind a showing dialog.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public ClickAction(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        ((Dialog) target).dismiss();
        ((Runnable) data).run();
    }
}
