package app.postdetail;


/** Runnable whose work is chosen by the mode given at construction. */
public final class DeferredAction implements Runnable {
    public final Object target;
    public final int mode;
    public final Object argument;

    @Override
    public final void run() {
        // Mode 0 needs a NotInterestedViewHolder as target.
        switch (mode) {
            case 0:
                final NotInterestedAdapter.OnUndoListener l =
                        ((NotInterestedAdapter.NotInterestedViewHolder) target).adapter.undoListener;
                if (l != null) l.onUndo();
                return;
        }
    }

    public DeferredAction(Object target, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }
}
