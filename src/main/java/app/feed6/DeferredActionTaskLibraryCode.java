package app.feed6;

import ne.TaskSource;
import ne.TaskUtils;
import ri.AppIds;
import ri.MessagingRpc;

/**
 * Library code that R8 merged into DeferredActionTask as its default branch (the messaging
 * SDK's token deletion). No app code runs it; it is kept here as it was, out of the build, so that
 * DeferredActionTask compiles.
 */
final class DeferredActionTaskLibraryCode {
    void run(int kind) {
        switch (kind) {
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;

                TaskSource taskSource = (TaskSource) this.argument;
                // The delete request is awaited before the stored entry is removed. A failed
                // request leaves the local entry in place and hands the exception to taskSource.
                try {
                    MessagingRpc rpc = firebaseMessaging.e;
                    Bundle bundle = new Bundle();
                    bundle.putString("delete", "1");
                    TaskUtils.await(rpc.handleResponse(rpc.send(AppIds.idOf(rpc.app), "*", bundle)));
                    com.google.firebase.messaging.a_2 store = FirebaseMessaging.e(firebaseMessaging.d);
                    String keyPart = firebaseMessaging.f();
                    String appId = AppIds.idOf(firebaseMessaging.a);
                    // The edit is made while holding the store's monitor. commit() writes
                    // synchronously, so the removal is on disk before the lock is released.
                    synchronized(store) {
                        String key = com.google.firebase.messaging.a_2.a(keyPart, appId);
                        SharedPreferences.Editor edit = store.a.edit();

                        edit.remove(key);

                        edit.commit();
                    }

                    taskSource.setResult(null);
                } catch (Exception exception) {
                    taskSource.setException(exception);
                }
        }
    }
}
