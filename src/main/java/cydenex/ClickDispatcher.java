/*
 * Turns a click into an action picked by kind. For kind 0 it disables the clicked view, calls
 * reload() on the CydenexFragment target, then enables the view again. reload() only queues a
 * LoadTask, so the view is enabled again before that load finishes.
 */
package cydenex;

import android.view.View;

/**
 * Kind 0 expects a CydenexFragment target and reloads it; no other kind is built.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        // Any kind other than 0 reaches default and the click does nothing.
        switch (kind) {
            case 0: {
                CydenexFragment fragment = (CydenexFragment) target;
                view.setEnabled(false);
                fragment.reload();
                view.setEnabled(true);
                break;
            }
            default:
                break;
        }
    }
}
