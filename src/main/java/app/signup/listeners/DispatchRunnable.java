/*
 * Runs one of two deferred actions chosen by kind. Kind 0 asks the sign-in dialog to open the
 * languages screen, and any other kind records one timing on an AppStartTrace. The target is cast
 * when the runnable runs, so it must match kind.
 */
package app.signup.listeners;

import app.perf.TraceRecord;
import app.timing.NetworkTimer;

import com.eltelor.presentation.signup.DialogSignInContinue;
import com.google.firebase.perf.metrics.AppStartTrace;

public final class DispatchRunnable implements Runnable {

    // 0: open languages from the sign-in dialog; otherwise: time the pending app start trace
    public final int kind;

    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            {
                DialogSignInContinue dialog = (DialogSignInContinue) this.target;
                int noValue = DialogSignInContinue.NO_VALUE;
                dialog.openLanguages();
                return;
            }
            default:
            {
                AppStartTrace trace = (AppStartTrace) this.target;
                // Records only while M is null. The new NetworkTimer is stored in M first, so a
                // later run on the same trace skips this block.
                if (trace.M == null) {
                    trace.M = new NetworkTimer();
                    TraceRecord.Builder builder = trace.C;
                    builder.setStartMicros(trace.h().epochMicros);
                    NetworkTimer validator = trace.h();
                    NetworkTimer method = trace.M;
                    // The duration is M's elapsed time minus that of h(), in microseconds; for
                    // example 9,000 and 2,500 give 6,500.
                    builder.setDurationMicros(method.elapsedMicros - validator.elapsedMicros);
                    trace.j(trace.C);
                }
                return;
            }
        }
    }

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
