package app.ui.callbacks;

import android.util.Log;

import app.core.d0_2;

import java.io.File;
import java.util.concurrent.ScheduledFuture;

import sh.a0_2;

/**
 * Crashlytics library code that R8 had merged into CrashReportCallback: the continuation that
 * deletes a report file once DataTransport enqueued it, and a scheduled future's cancel. Nothing
 * of the app calls it; it stays out of the build with the other library internals.
 */
public final class ReportEnqueueContinuation implements ne.a_2, ne.d_2 {
    public final Object owner;

    public ReportEnqueueContinuation(Object owner) {
        this.owner = owner;
    }

    /**
     * Returns true only when the task succeeded; the report file is then deleted, and a failed
     * delete is logged but still counts as enqueued.
     */
    @Override
    public final Object e(ne.i_2 task) {
        boolean enqueued;
        if (task.r()) {
            a0_2 report = (a0_2) task.n();
            d0_2 logger = d0_2.B;
            StringBuilder enqueuedMessage = android.support.v4.media.a_2.b("Crashlytics report successfully enqueued to DataTransport: ");
            enqueuedMessage.append(report.c());
            logger.d(enqueuedMessage.toString());
            File reportFile = report.b();
            if (reportFile.delete()) {
                StringBuilder deletedMessage = android.support.v4.media.a_2.b("Deleted report file: ");
                deletedMessage.append(reportFile.getPath());
                logger.d(deletedMessage.toString());
            } else {
                StringBuilder failedMessage = android.support.v4.media.a_2.b("Crashlytics could not delete report file: ");
                failedMessage.append(reportFile.getPath());
                logger.j(failedMessage.toString(), (Throwable) null);
            }

            enqueued = true;
        } else {
            // Failure logs the task's exception and returns false without touching any file.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.m());
            enqueued = false;
        }

        return enqueued;
    }

    /**
     * cancel(false) stops the future but does not interrupt it if it is already running.
     */
    @Override
    public final void f(ne.i_2 task) {
        ((ScheduledFuture) this.owner).cancel(false);
    }
}
