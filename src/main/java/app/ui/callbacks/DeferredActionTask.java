/*
 * Runnable whose only acting kind, 0, calls onDeleted on a PostMenuFragment's listener;
 * CrashReportCallback hands it to the fragment's DeletePostTask.
 */
package app.ui.callbacks;

import com.eltelor.presentation.post.PostMenuFragment;

/**
 * Runnable dispatching on kind: 0 expects a PostMenuFragment, any other value a
 * no-op.
 */
public final class DeferredActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PostMenuFragment fragment = (PostMenuFragment) this.target;
                // The listener is not null-checked here, so the fragment must have one set.
                fragment.listener.onDeleted();
                break;
            }

        }

    }
}
