/*
 * Serves three roles through untyped owner and request fields that each method casts. onComplete
 * treats owner as AppPreferences and saves a non-empty device token from the task. onSuccess
 * treats owner as the email verification activity and request as a UserProfile, and starts a
 * RunnableAsyncTask. a treats owner as an AdViewHolder and request as a NativeAd, and reports the
 * ad to the holder's listener.
 */
package app.signup.callbacks;

import android.content.SharedPreferences;

import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import app.model2.UserProfile;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.settings.AppPreferences;
import app.comment.ui.AdViewHolder;

import app.click.ImageLoadRunnable;
import app.model.Post;

public final class SignUpTaskCallbacks implements OnSuccessListener,
        OnCompleteListener {

    public final Object owner;
    public final Object request;


    public SignUpTaskCallbacks(Object owner, Object request) {
        this.owner = owner;
        this.request = request;
    }


    @Override
    public void onComplete(Task task) {
        final AppPreferences prefs = (AppPreferences) owner;
        try {
            if (task.isSuccessful()) {
                // A null result would throw on isEmpty, and that exception, like a failed cast, is
                // swallowed by the catch below.
                String deviceToken = (String) task.getResult();
                if (!deviceToken.isEmpty()) {
                    SharedPreferences.Editor e = prefs.prefs.edit();
                    // The key string begins with a space, and any code that reads this value must
                    // use exactly the same string.
                    e.putString(" com.eltelor.KEY_USER_FCM", deviceToken);
                    // commit writes synchronously, and its boolean result is ignored.
                    e.commit();
                }
            }
        } catch (Exception ignored) {
        }

    }


    @Override
    public void onSuccess(Object o) {
        final SignUpEmailVerificationActivity dialog = (SignUpEmailVerificationActivity) owner;
        final UserProfile post = (UserProfile) request;
        String result = (String) o;

        int emailFlag = SignUpEmailVerificationActivity.DEFAULT_VALUE;

        dialog.new RunnableAsyncTask(result,
                new ImageLoadRunnable
                        (3, dialog, post))
                .execute();
    }


    public void a() {
        final AdViewHolder tab = (AdViewHolder) owner;
        final NativeAd t = (NativeAd) request;

        AdViewHolder.AdListener listener = tab.listener;
        // Without a listener the report is dropped. The position passed is the holder's current
        // binding adapter position.
        if (listener != null) {
            listener.onReport(t, tab.getBindingAdapterPosition());
        }
    }
}
