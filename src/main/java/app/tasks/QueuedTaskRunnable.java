package app.tasks;

import app.dialog.DialogRunnable;
import app.work.QueuedTask;

/**
 * Enqueues a queued task's work on its own queue. The default branch (kinds other than 0 to 2) of
 * the merged UiRunnable: a runnable of another app version (app.work.QueuedTask and
 * app.dialog.DialogRunnable, which this checkout lacks); no code in the checkout constructs that
 * kind, so it stands here, out of the build.
 */
public final class QueuedTaskRunnable implements Runnable {
    // the target object on which the runnable will run
    public final Object target;

    public QueuedTaskRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        QueuedTask queuedTask = (QueuedTask) target;
        // The work is enqueued on the task's queue rather than run here.
        queuedTask.queue.enqueue(new DialogRunnable(9, queuedTask));
    }
}
