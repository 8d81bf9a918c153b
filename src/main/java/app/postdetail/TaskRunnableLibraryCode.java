package app.postdetail;

import android.os.StrictMode;

/**
 * Library code that R8 merged into TaskRunnable: kind 4 (a thread factory's runnable run under its
 * priority and StrictMode policy) and the default branch (a Firebase Messaging value handed to a
 * callback). No app code runs them; they are kept here as they were, out of the build, so that
 * TaskRunnable compiles.
 */
final class TaskRunnableLibraryCode {
    int kind;
    Object target;
    Object arg;

    void run() {
        switch (this.kind) {
            case 4:
                gf.a_2 config = (gf.a_2) this.target;
                Runnable runnable = (Runnable) this.arg;
                // Priority and policy are set on the thread executing this, before the wrapped
                // runnable, so it runs under them.
                android.os.Process.setThreadPriority(config.c);
                // A null d leaves the thread's current StrictMode policy in place.
                if (config.d != null) {
                    StrictMode.setThreadPolicy(config.d);
                }
                runnable.run();
                break;
            default:
                kg.q_2 purpose = (kg.q_2) this.target;
                uc.j_2 callback = (uc.j_2) this.arg;
                // An exception from a() or from callback.b itself is passed to callback.a; none
                // escapes run.
                try {
                    callback.b(purpose.a());
                } catch (Exception exception) {
                    callback.a(exception);
                }
        }
    }
}
