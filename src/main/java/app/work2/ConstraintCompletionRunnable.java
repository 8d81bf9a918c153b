/*
 * Finishes a ConstraintTrackingWorker's result inside a block synchronized on the worker's A. If
 * its B is set, C is given a new ListenableWorker.a_2.b_2; otherwise C receives the stored future.
 */
package app.work2;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class ConstraintCompletionRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;

    public final te.a_2 completer;

    public ConstraintCompletionRunnable(ConstraintTrackingWorker worker, te.a_2 future) {
        this.worker = worker;

        this.completer = future;
    }

    @Override // java.lang.Runnable
    public final void run() {

        ConstraintTrackingWorker constraintTrackingWorker = this.worker;

        // B is read and C updated in one synchronized block, so no other code synchronized on A
        // runs between the check and the action.
        synchronized (constraintTrackingWorker.A) {

            // Constraints no longer met: ask for a retry instead of forwarding the inner result
            if (constraintTrackingWorker.B) {
                constraintTrackingWorker.C.h(new ListenableWorker.a_2.b_2());

            } else {

                constraintTrackingWorker.C.l(this.completer);
            }
        }
    }
}
