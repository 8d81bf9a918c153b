/*
 * Runs one of two deferred actions chosen by kind, casting the target when it runs. Kind 0 retries
 * a dialog sign-in by building a new SignInTask with the old task's email and password, because an
 * AsyncTask instance can execute only once. Any other kind builds one named timing record for an
 * AppStartTrace, attaches three sub-records and a session, and hands the record to the trace's z.
 */
package app.signup.listeners;

import app.perf.ProcessState;
import app.perf.SessionRecord;
import app.perf.TraceRecord;
import app.timing.NetworkTimer;

import com.eltelor.presentation.signup.DialogSignInContinue;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.ArrayList;

public final class TraceRunnable implements Runnable {

    // 0: recreate a sign-in task; otherwise: log the app start trace with its stages
    public final int kind;

    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            {
                DialogSignInContinue.SignInTask task = (DialogSignInContinue.SignInTask) this.target;
                DialogSignInContinue dialog = task.dialog;
                String email = task.email;
                String password = task.password;
                // Started with execute, which uses the default serial executor, not the thread
                // pool used by GoogleSignInCompleteListener.
                DialogSignInContinue.SignInTask restart = dialog.new SignInTask(email, password);
                restart.execute();
                return;
            }
            default:
            {
                AppStartTrace trace = (AppStartTrace) this.target;
                NetworkTimer appStart = AppStartTrace.U;
                TraceRecord.Builder timer = TraceRecord.newBuilder();
                timer.setName("_as");
                timer.setStartMicros(trace.g().epochMicros);
                NetworkTimer methodContentReady = trace.g();
                NetworkTimer phoneVerification = trace.J;
                // The outer span runs from g() to J. With g() at 1,000 and J at 4,500 elapsed
                // microseconds, the duration is 3,500.
                timer.setDurationMicros(phoneVerification.elapsedMicros - methodContentReady.elapsedMicros);
                ArrayList verification = new ArrayList<>(3);
                TraceRecord.Builder interactiveBuilder = TraceRecord.newBuilder();
                interactiveBuilder.setName("_astui");
                interactiveBuilder.setStartMicros(trace.g().epochMicros);
                NetworkTimer ui = trace.g();
                NetworkTimer validator = trace.H;
                interactiveBuilder.setDurationMicros(validator.elapsedMicros - ui.elapsedMicros);
                verification.add(interactiveBuilder.build());
                TraceRecord.Builder interactive = TraceRecord.newBuilder();
                interactive.setName("_astfd");
                interactive.setStartMicros(trace.H.epochMicros);
                NetworkTimer createEmailUserAndSendVerificationLink = trace.H;
                NetworkTimer destination = trace.I;
                // This span and the last one take their start time from the epoch time of the
                // timer they begin at, H and then I.
                interactive.setDurationMicros(destination.elapsedMicros - createEmailUserAndSendVerificationLink.elapsedMicros);
                verification.add(interactive.build());
                TraceRecord.Builder destinationCompleteTimer = TraceRecord.newBuilder();
                destinationCompleteTimer.setName("_asti");
                destinationCompleteTimer.setStartMicros(trace.I.epochMicros);
                NetworkTimer code = trace.I;
                NetworkTimer username = trace.J;
                destinationCompleteTimer.setDurationMicros(username.elapsedMicros - code.elapsedMicros);
                verification.add(destinationCompleteTimer.build());
                // ensureMutable is called before each direct write into timer.instance: here for
                // the sub-records, and again for the session.
                timer.ensureMutable();
                TraceRecord.addSubRecords(timer.instance, verification);
                SessionRecord sharedPref = trace.P.a();
                timer.ensureMutable();
                TraceRecord.addSession(timer.instance, sharedPref);
                // The finished record is passed to z.b with the FOREGROUND_BACKGROUND process
                // state.
                trace.z.b(timer.build(), ProcessState.FOREGROUND_BACKGROUND);
                return;
            }
        }
    }

    public TraceRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
