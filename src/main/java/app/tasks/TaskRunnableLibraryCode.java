package app.tasks;

import app.drm.SessionManager;
import app.media.TrackFormat;

/**
 * Library code that R8 merged into TaskRunnable as branch 4 (a DRM session manager's session acquisition). No app code runs it;
 * it is kept here as it was, out of the build, so that TaskRunnable compiles.
 */
final class TaskRunnableLibraryCode {
    void run(int kind) {
        switch (kind) {
            case 4:
                SessionManager.SessionReference adap = (SessionManager.SessionReference) target;
                TrackFormat mustRequest = (TrackFormat) data;
                SessionManager manager = adap.manager;
                // A session is acquired only while the manager is prepared and the reference has
                // not been released; otherwise this run does nothing.
                if (manager.prepareCount != 0 && !adap.released) {
                    Looper looper = manager.playbackLooper;
                    // Fails fast with NullPointerException instead of acquiring a session with a
                    // null looper.
                    Objects.requireNonNull(looper);
                    adap.session = manager.acquireSession(looper, adap.eventDispatcher, mustRequest, false);
                    adap.manager.references.add(adap);
                }
                break;

        }
    }
}
