package app.dialog2;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Firebase Messaging library code that R8 had merged into PermissionCallback (the video picker's
 * permission callback): it runs the token step only while auto-init is enabled. Nothing of the
 * app calls it; it stays out of the build with the other library internals.
 */
public final class MessagingAutoInitCheck implements ne.f_2 {
    public final Object target;

    public MessagingAutoInitCheck(Object target) {
        this.target = target;
    }

    @Override
    public final void c(Object p0) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.target;
        ri.q0_2 argValue = (ri.q0_2) p0;
        com.google.firebase.messaging.a_2 sharedField = FirebaseMessaging.o;
        FirebaseMessaging.a_2 value = messaging.g;
        boolean enabled;
        // The cached flag and the fallback are both read under one lock on g. f() is called after
        // the lock is released, and only when the result is true.
        synchronized (value) {
            value.a();
            Boolean cached = value.c;
            if (cached != null) {
                enabled = cached;
            } else {
                enabled = messaging.a.j();
            }
        }
        if (enabled) {
            argValue.f();
        }
    }
}
