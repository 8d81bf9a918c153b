package app.comment2;

import actions.PostActionHandler;

/**
 * Applies a pending post action through its handler. Kind 2 of the merged DispatchTask: a runnable
 * of another app version (its actions.PostActionHandler, which this checkout lacks); no code in the
 * checkout constructs that kind, so it stands here, out of the build.
 */
public final class PendingActionRunnable implements Runnable {
    public final Object arg;
    public final Object extra;

    public PendingActionRunnable(Object arg, Object extra) {
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        PostActionHandler.PendingAction pendingAction = (PostActionHandler.PendingAction)this.arg;
        ((PostActionHandler)this.extra).apply(pendingAction.key, pendingAction.value);
        return;
    }
}
