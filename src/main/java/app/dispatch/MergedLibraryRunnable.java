package app.dispatch;

import i9.d0_2;
import i9.i0_2;

/**
 * Library code that R8 had merged into RunnableDispatcher as its opcodes 5 to 7 and its default
 * branch (a task completion, a countdown under a lock, a playback-estimation callback, a thread
 * start). No app code builds these opcodes; this stays out of the build with the other library
 * internals.
 */
public final class MergedLibraryRunnable implements Runnable {
    public final int opcode;
    public final Object target;

    public MergedLibraryRunnable(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 5:
                ((l8.a_2) target).c(null);
                break;
            case 6: {
                // k counts down under the lock on entryReference.a, and nothing happens once l is
                // set. With k at 1, a run drops it to 0 and calls a(). A further run drops it to
                // -1 and stores an IllegalStateException in m instead.
                final y8.g_2 entryReference = (y8.g_2) target;

                synchronized (entryReference.a) {
                    if (!entryReference.l) {
                        long remaining = entryReference.k -= 1L;
                        // act only once the count reaches zero
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                IllegalStateException exception = new IllegalStateException();
                                // Java monitors are reentrant, so locking entryReference.a again
                                // inside the same block cannot block.
                                synchronized (entryReference.a) {
                                    entryReference.m = exception;
                                }
                            } else {
                                entryReference.a();
                            }
                        }
                    }
                    // This return leaves run() from inside the case. Without it, control would
                    // fall into case 7 and cast target to d0_2.
                    return;
                }
            }
            case 7: {
                d0_2 dryRunnable = (d0_2) target;

                if (!dryRunnable.f0) {
                    i0_2.a_2 estimationCallbacks = dryRunnable.K;
                    estimationCallbacks.b(dryRunnable);
                }
                break;
            }
            default:
                ((v9.n_2) target).n
                        .start();
                break;
        }
    }
}
