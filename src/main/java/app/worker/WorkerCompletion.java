/*
 * Runnable that, while holding the monitor of worker.E, passes a new ListenableWorker.a_2.b_2 to
 * worker.G.i when worker.F is true, and otherwise hands completer to worker.G.l.
 */
package app.worker;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class WorkerCompletion implements Runnable {
    public final ah.a_2 completer;
    public final ConstraintTrackingWorker worker;

    public WorkerCompletion(ConstraintTrackingWorker worker, ah.a_2 completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public final void run() {
        // The lock keeps the read of F and the call on G together as one step.
        synchronized(this.worker.E) {
            if (this.worker.F) {
                this.worker.G.i(new ListenableWorker.a_2.b_2());
            } else {
                this.worker.G.l(this.completer);
            }
        }
    }
}
