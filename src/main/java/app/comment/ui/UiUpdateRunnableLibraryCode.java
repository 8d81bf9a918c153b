package app.comment.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.messaging.FirebaseMessaging;
import com.eltelor.R;

import checks.ContextChecks;
import components.SetHolder;
import delegates.MessagingDelegate;
import execution.SafeRunner;
import feed.UserCardAdapter;
import app.model.User;
import platform.Platform;
import providers.Supplier;
import sync.SyncManager;
import syncevents.SyncEvent;
import tasks.ResultSource;

import java.util.Set;

/**
 * Library code that R8 merged into UiUpdateRunnable: kinds 6 to 8 and the default branch (Firebase
 * messaging, component-set and safe-runner internals), and kind 2 for a UserCardAdapter that this
 * checkout does not hold and nothing creates. No app code runs them; they are kept here as they
 * were, out of the build, so that UiUpdateRunnable compiles.
 */
final class UiUpdateRunnableLibraryCode {
    int kind;
    Object target;
    Object payload;

    void run() {
        switch (kind) {
            case 2:
                UserCardAdapter.UserCardHolder cardHolder = (UserCardAdapter.UserCardHolder)target;
                User user = (User)payload;

                ((RequestBuilder)((RequestBuilder)Glide.e(cardHolder.context)
                        .k(user.photo)
                        .d())
                        .m(R.drawable.ic_pic_placeholder))
                        .C(cardHolder.avatarView);
                break;
            case 6:
                final SyncManager.SyncListener syncListener = (SyncManager.SyncListener)target;
                final SyncEvent event = (SyncEvent)payload;

                // Acquires and releases the event's monitor before dispatching it.
                synchronized (event) {

                }

                // The empty synchronized block above waits for any thread holding the event's
                // lock. Writes made under that lock are therefore visible when handleEvent reads
                // the event.
                final SyncManager manager = syncListener.manager;
                final int flags = Platform.version;
                manager.handleEvent(event);

                break;
            case 7:
                final SetHolder setHolder = (SetHolder)target;
                final Supplier supplier = (Supplier) payload;
                Object newValue = supplier;

                // The null check and the add share one lock on setHolder, so the chosen set cannot
                // change between them.
                synchronized (setHolder) {
                    final Set set;
                    if (setHolder.lazySet == null) {
                        // With no lazySet, the supplier object itself is added, not a value from
                        // it.
                        set = setHolder.set;
                    }
                    else {
                        set = setHolder.lazySet;
                        // supplier.get() runs while setHolder is locked, so a slow supplier blocks
                        // other users of that lock.
                        newValue = supplier.get();
                    }
                    set.add(newValue);
                }
                break;
            case 8:
                final Runnable runnable = (Runnable)target;
                final SafeRunner.Callback safeCallback = (SafeRunner.Callback)payload;

                // Only Exceptions reach the callback; Errors propagate. The callback must be an
                // ErrorCallback, or the cast throws inside the catch.
                try {
                    runnable.run();
                } catch (Exception e) {
                    ((SafeRunner.ErrorCallback)safeCallback).onError(e);
                }
                break;
            default:
                final FirebaseMessaging messaging = (FirebaseMessaging)target;
                final ResultSource resultSource = (ResultSource)payload;

                final com.google.firebase.messaging.a_2 store = FirebaseMessaging.o;

                // The result source is always completed: with null on success, or with the
                // exception thrown by verify or execute.
                try {
                    final MessagingDelegate delegate = messaging.b;
                    ContextChecks.verify(messaging.a);
                    delegate.execute();
                    resultSource.setResult(null);
                } catch (Exception e2) {
                    resultSource.setException(e2);
                }
                break;
        }
    }
}
