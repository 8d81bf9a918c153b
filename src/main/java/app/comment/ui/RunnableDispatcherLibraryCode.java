package app.comment.ui;

/**
 * Library code that R8 merged into RunnableDispatcher: every kind but 0 handed an Exception to a
 * WorkManager-style TaskHost for the entry's task. No app code runs it; it is kept here as it was,
 * out of the build, so that RunnableDispatcher compiles.
 */
final class RunnableDispatcherLibraryCode {
    int kind;
    Object owner;
    Object data;
    java.io.Serializable payload;

    void run() {
        switch (kind) {
            default: {
                        final app.work.TaskHost.Entry entry = (app.work.TaskHost.Entry) owner;
                        final app.work.TaskHost host = (app.work.TaskHost) data;
                        final java.lang.Exception error = (java.lang.Exception) payload;
                        // Passing the entry's taskId and request lets the host match the error to
                        // the task that failed.
                        host.onError(entry.taskId, entry.request, error);
                    }
                    break;
        }
    }
}
