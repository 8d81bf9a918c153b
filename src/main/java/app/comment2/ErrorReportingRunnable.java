package app.comment2;

import errors.TaskRunner;

/**
 * Runs a task and reports its failure to an error sink before rethrowing it. The default branch of
 * the merged DispatchTask: a runnable of another app version (its errors.TaskRunner, which this
 * checkout lacks); no code in the checkout constructs that kind, so it stands here, out of the
 * build.
 */
public final class ErrorReportingRunnable implements Runnable {
    public final Object arg;
    public final Object extra;

    public ErrorReportingRunnable(Object arg, Object extra) {
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        Runnable runnable = (Runnable)this.arg;
        TaskRunner.ErrorSink errorSink = (TaskRunner.ErrorSink)this.extra;
        // A failure is reported to the sink and then rethrown, so the caller still sees
        // it.
        try {
            runnable.run();
            return;
        }
        catch (Exception exception) {
            ((TaskRunner.ErrorListener)errorSink).onError(exception);
            throw exception;
        }
    }
}
