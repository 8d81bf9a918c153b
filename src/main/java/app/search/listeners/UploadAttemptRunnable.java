package app.search.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Google datatransport's upload attempt (guarded store step, network check, upload or deferral,
 * reschedule on a guard failure), library code that R8 had merged into NetworkTask as kind 1.
 * Nothing of the app builds it; it stays out of the build with the other library internals.
 */
public final class UploadAttemptRunnable implements Runnable {
    public final Object presenter;
    public final Object item;
    public final int position;
    public final Object callback;

    public UploadAttemptRunnable(app.upload.UploadCoordinator presenter, app.upload.context.SimpleUploadTarget target, int position, Runnable runnable) {
        this.presenter = presenter;
        this.item = target;
        this.position = position;
        this.callback = runnable;
    }

    @Override
    public void run() {
        app.upload.UploadCoordinator presenter = (app.upload.UploadCoordinator) this.presenter;
        final app.upload.context.UploadTarget target = (app.upload.context.UploadTarget) item;
        final int index = position;
        final Runnable task = (Runnable) callback;
        try {
            app.upload.store.EventQueue store = presenter.eventStore;
            // The ActionBlock runs under the guard first. A GuardException here or
            // in the deferral below skips the upload and goes to the reschedule
            // path.
            presenter.guard.runGuarded(new app.comment.ui.ActionBlock(5, store));
            // getActiveNetworkInfo can return null when no network exists; null is
            // treated the same as disconnected.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) presenter.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            // Without a connection the upload is deferred
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                presenter.guard.runGuarded(new app.upload.DeferredUploadBlock(presenter, target, index));
            } else {
                presenter.upload(target, index);
            }
        } catch (app.upload.guard.GuardException e) {
            // On a guard failure the target is rescheduled with the index advanced
            // by one, so 2 becomes 3.
            presenter.scheduler.schedule(target, index + 1);
        } finally {
            // task runs in finally, so it runs after an upload, a deferral or a
            // guard failure, and also when any other exception propagates.
            task.run();
        }
    }
}
