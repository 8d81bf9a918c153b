package app.settings;

import app.errors.LockTimeoutException;
import app.events.Emitter;
import app.persistence.TimeoutHandler;
import app.sink.LogSink;
import app.widgets.UiHelper;

/**
 * Library members that R8 merged into TaskCallbacks (a stream emitter callback and a lock
 * timeout mapper). No app code calls them; they are kept here as they were, out of the build, so
 * that TaskCallbacks compiles.
 */
final class TaskCallbacksLibraryCode {
    public TaskCallbacksLibraryCode(int i, Emitter.Callback callback, boolean flag) {
    }
    @Override
    public void accept(Object obj) {
        ((Emitter) obj).complete();
    }

    @Override
    public Object apply(Object obj) {
        Throwable cause = (Throwable) obj;
        LogSink sink = TimeoutHandler.log;
        // Always throws: every cause passed in is wrapped in a LockTimeoutException, so apply
        // never returns normally.
        throw new LockTimeoutException("Timed out while trying to acquire the lock.", cause);
    }
}
