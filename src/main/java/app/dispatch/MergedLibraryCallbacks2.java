package app.dispatch;

import android.database.Cursor;

import com.google.firebase.messaging.FirebaseMessaging;

import app.model.User;

import d8.t_2;

import h8.k1_2;

import kg.h0_2;

/**
 * Library code that R8 had merged into CallbackDispatcher2: a datatransport store's cursor reader,
 * an ExoPlayer listener event and Firebase Messaging's auto-init check, with a topic log (kind 5)
 * that nothing constructs. Nothing of the app calls it; it stays out of the build with the other
 * library internals.
 */
public final class MergedLibraryCallbacks2 implements
				uc.f_2,
				t_2.a_2,
				x9.o_2.a_2,
				s0.d_2 {
	public final int kind;
	public final Object target;

	public MergedLibraryCallbacks2(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object apply(Object o) {
		t_2 store = (t_2) this.target;
		Cursor cursor = (Cursor) o;
		// The cursor is read from its current position, so rows already passed are skipped. Column
		// 0 must be an int id and column 1 a name. The cursor is not closed here.
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String name = cursor.getString(1);
			store.c(id, z7.c_2.a_2.MESSAGE_TOO_OLD, name);
		}
		return null;
	}

	@Override
	public final void b(Object o) {
		h8.o_2 event = (h8.o_2) this.target;
		((k1_2.c_2) o).j0(event);
	}

	@Override
	public final void e(Object o) {
		switch (this.kind) {
			case 5: {
				User user = (User) this.target;
				// Only logs the topic name built from the user id. Nothing is subscribed here.
				pi.a_2.a("subscribeToTopic: user_" + user.id);
				return;
			}

			default: {
				FirebaseMessaging messaging = (FirebaseMessaging) this.target;
				h0_2 subscriber = (h0_2) o;
				FirebaseMessaging.a_2 autoInit = messaging.g;
				boolean enabled;
				// The read is done under the autoInit lock. A non-null c decides. Only when c is
				// null does the fallback value apply.
				synchronized (autoInit) {
					autoInit.a();
					Boolean value = autoInit.c;
					enabled = value != null ? value.booleanValue() : autoInit.this$0.a.j();
				}
				if (enabled) {
					subscriber.f();
				}
				return;
			}
		}
	}
}
