package app.settings3;

import android.content.SharedPreferences;

import comments.CommentItem;

import events.EventSource;

import ne.d_2;
import ne.i_2;

import streams.Emitter;

/** Stores the fetched FCM token; also serves as the listener that emits a single comment item. */
public final class FcmTokenListener implements d_2, EventSource.Listener {
    public final Object settings;
    public final Object payload;

    public FcmTokenListener(Object obj, Object obj2) {
        this.settings = obj;
        this.payload = obj2;
    }

    @Override
    public final void subscribe(Object o) {
        // Registers the payload as the emitter's cancellable, then completes at once.
        CommentItem commentItem = (CommentItem) this.payload;
        Emitter emitter = (Emitter) o;
        emitter.setCancellable(commentItem);
        emitter.onComplete();
    }

    @Override
    public final void f(i_2 task) {
        // Stores the result only when it is a non-empty string; any exception, including a failed
        // cast, leaves the stored token unchanged.
        AppSettings _this = (AppSettings) this.settings;
        try {
            if (task.r()) {
                String str = (String) task.n();
                if (!str.isEmpty()) {
                    SharedPreferences.Editor edit = _this.preferences.edit();
                    edit.putString(" com.eltelor.KEY_USER_FCM", str);
                    edit.commit();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
