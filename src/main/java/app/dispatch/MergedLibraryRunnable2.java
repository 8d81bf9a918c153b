/*
 * run picks one of three actions by kind, and each action casts target to its own type. Kind 4
 * calls j(2) on the target. Kind 5 runs the notification-delegation setup only while a preference
 * flag is unset. Any other kind writes the queue's entries into one shared-preferences string.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import kg.c0_2;
import kg.w_2;

/**
 * Library code that R8 had merged into RunnableDispatcher2 as its cases 4 (a player call), 5
 * (Firebase Messaging's notification-delegation setup) and the default (Firebase Messaging's
 * shared-preferences queue write). Nothing of the app builds it; it stays out of the build with the
 * other library internals.
 */
public final class MergedLibraryRunnable2 implements Runnable {
	public final int kind;
	public final Object target;

	public MergedLibraryRunnable2(int kind,
	                           Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		// Every kind other than 4 or 5, negative ones included, falls to the default and needs a
		// c0_2 target.
		switch (this.kind) {
			case 4:
				((v9.n_2) this.target).j(2);
				return;

			case 5: {
				Context context = ((FirebaseMessaging) this.target).d;
				Context applicationContext = context.getApplicationContext();
				// The flag is read through the application context when there is one, else through
				// the given context; once it is true, kind 5 does nothing.
				if (!(applicationContext == null ? context : applicationContext)
						.getSharedPreferences("com.google.firebase.messaging", 0)
						.getBoolean("proxy_notification_initialized", false)) {
					boolean delegationEnabled;
					// The manifest meta-data decides delegation; a missing package manager, app
					// info, bundle or key, or an unknown package name, each leaves it true.
					try {
						Context appContext = context.getApplicationContext();
						PackageManager packageManager = appContext.getPackageManager();
						if (packageManager != null) {
							// 128 is PackageManager.GET_META_DATA, without which metaData comes
							// back null.
							ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(),
									128);
							if (applicationInfo != null) {
								Bundle metaData = applicationInfo.metaData;
								if (metaData != null
										&& metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
									delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
								} else {
									delegationEnabled = true;
								}
							} else {
								delegationEnabled = true;
							}
						} else {
							delegationEnabled = true;
						}
					} catch (PackageManager.NameNotFoundException e) {
						delegationEnabled = true;
					}
					// Below API level 29 the computed flag goes unused and uc.l_2.e(null) is
					// called instead of running w_2.
					if (Build.VERSION.SDK_INT < 29) {
						uc.l_2.e(null);
					} else {
						uc.j_2 completionSource = new uc.j_2<>();
						new w_2(context, delegationEnabled, completionSource).run();
					}
				}
				return;
			}

			default: {
				c0_2 queue = (c0_2) this.target;
				// The list is joined under its own lock; each item is followed by the separator,
				// so items x, y, z with "," give "x,y,z,", and commit writes it synchronously.
				synchronized (queue.d) {
					SharedPreferences.Editor editor = queue.a.edit();
					String key = queue.b;
					StringBuilder builder = new StringBuilder();
					for (String item : queue.d) {
						builder.append(item);
						builder.append(queue.c);
					}
					editor.putString(key, builder.toString()).commit();
					return;
				}
			}
		}
	}
}
