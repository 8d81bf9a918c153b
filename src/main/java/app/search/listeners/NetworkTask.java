package app.search.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.emoji2.text.n_2;

import com.eltelor.presentation.search.DialogResultCallback;

/**
 * The constructor chosen fixes kind. With 1, callback holds a Runnable and item an upload target;
 * with 0, callback holds a String id and item a DialogTarget.
 */
public final class NetworkTask implements Runnable {
    public final int kind;
    public final Object presenter;
    public final Object item;
    public final int position;
    public final Object callback;

    public NetworkTask(app.upload.UploadCoordinator presenter, app.upload.context.SimpleUploadTarget target, int position, Runnable runnable) {
        kind = 1;
        this.presenter = presenter;
        this.item = target;
        this.position = position;
        this.callback = runnable;
    }

    /**
     * Here the id comes before position, which is the reverse of the upload constructor.
     */
    public NetworkTask(DialogResultCallback presenter, com.google.android.gms.ads.nativead.NativeAd item, String  id, int position) {
        kind = 0;
        this.presenter = presenter;
        this.item = item;
        this.callback = id;
        this.position = position;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                        final DialogResultCallback presenter = (DialogResultCallback) this.presenter;
                        final com.google.android.gms.ads.nativead.NativeAd item = (com.google.android.gms.ads.nativead.NativeAd) this.item;
                        final String  user = (String ) this.callback;
                        final int position = this.position;
                        presenter.activity.new FetchTopicTask(item, user, position, new androidx.emoji2.text.m_2(2, presenter), new n_2(3, presenter)).execute(new Void[0]);
                    }
                    break;
            default: {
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
                    break;
        }
    }
}
