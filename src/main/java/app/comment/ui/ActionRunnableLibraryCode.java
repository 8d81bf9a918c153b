package app.comment.ui;

import app.result.ResultTask;

/**
 * Library code that R8 merged into ActionRunnable as its default branch (a Tasks-style
 * ResultTask failure callback). No app code runs it; it is kept here as it was, out of the build,
 * so that ActionRunnable compiles.
 */
final class ActionRunnableLibraryCode {
    Object target;
    Object item;
    int action;

    void run() {
        // Any action other than 0 to 3 falls into the default branch, so an unexpected code is
        // treated as a ResultTask.Callback failure and is not ignored.
        switch (this.action) {
            default:
                // target must be a ResultTask.Callback and item an Exception; the failure goes to
                // the task that this callback holds.
                ResultTask.Callback callback = (ResultTask.Callback) this.target;
                Exception exception = (Exception) this.item;
                ResultTask task = callback.task;
                task.fail(exception);
                return;
        }
    }
}
