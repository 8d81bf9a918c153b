package app.click;

import gf.h_2$a;

import java.util.Objects;

/**
 * Library code that R8 merged into DispatchRunnable: kind 3 (a dependency provider handed over
 * once) and the default branch (a future completed after its runnable ran). No app code runs
 * them; they are kept here as they were, out of the build, so that DispatchRunnable compiles.
 */
final class DispatchRunnableLibraryCode {
    int kind;
    Object first;
    Object second;

    void run() {
        switch (this.kind) {
            case 3:
                ff.u_2 provisionHolder = (ff.u_2) this.first;
                dg.b_2 provider = (dg.b_2) this.second;
                // Only the first provide() passes this check. Any later call throws
                // IllegalStateException.
                if (provisionHolder.b == ff.u_2.d) {
                    dg.a_2.a_3 handler;
                    // Taking the handler, clearing it and storing the provider happen as one step
                    // under the lock.
                    synchronized (provisionHolder) {
                        handler = provisionHolder.a;
                        provisionHolder.a = null;
                        provisionHolder.b = provider;
                    }
                    // The handler is called outside the lock, so it never runs while the lock is
                    // held.
                    handler.h(provider);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            default:
                Runnable runnable = (Runnable) this.first;
                gf.h_2.b_2 callback = (gf.h_2.b_2) this.second;
                // An exception from the runnable goes to the callback's a(e) instead of
                // propagating, and the future is then not completed with null.
                try {
                    runnable.run();
                    // Completes the future with a null result once the task has run
                    gf.h_2 future = ((h_2$a) callback).this$0;
                    Objects.requireNonNull(future);
                    Object nullValue = u.a_2.A;
                    if (u.a_2.z.b(future, null, nullValue)) {
                        u.a_2.p(future);
                    }
                    return;
                } catch (Exception e) {
                    ((h_2$a) callback).a(e);
                    return;
                }
        }
    }
}
