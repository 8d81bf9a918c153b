/*
 * Completion callback for the token request made in AppSettings.getFcmToken; it writes a
 * successful, non-empty token into the AppSettings preferences under the key that getFcmToken
 * reads.
 */
package app.settings3;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Stores the fetched FCM token. */
public final class FcmTokenListener implements OnCompleteListener<String> {
    public final Object settings;
    public final Object payload;

    public FcmTokenListener(Object obj, Object obj2) {
        this.settings = obj;
        this.payload = obj2;
    }

    @Override
    public final void onComplete(Task<String> task) {
        AppSettings _this = (AppSettings) this.settings;
        try {
            // Failed tasks and empty tokens store nothing, so the next getFcmToken call still
            // finds no token and fetches again.
            if (task.isSuccessful()) {
                String str = task.getResult();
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
