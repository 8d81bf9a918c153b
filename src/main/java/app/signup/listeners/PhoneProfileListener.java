/*
 * One object fills two interfaces through a single source field, and each callback casts that
 * field to what it needs: onSuccess to the phone verification activity, provide to a ValueSource.
 * An instance built for one role throws ClassCastException if it is used for the other.
 */
package app.signup.listeners;

import android.os.AsyncTask;

import app.auth.TokenResult;
import app.store.ValueSource;
import app.sync.Guard;
import app.tasks.OnSuccessListener;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

// Serves two roles: a token callback for phone verification or a guarded section reading a value source.
public final class PhoneProfileListener implements OnSuccessListener, Guard.Section {

    public final Object source;

    public PhoneProfileListener(Object source) {
        this.source = source;
    }

    @Override
    public final void onSuccess(Object value) {
        SignUpPhoneVerificationActivity activity = (SignUpPhoneVerificationActivity) this.source;
        TokenResult result = (TokenResult) value;
        int noFlags = SignUpPhoneVerificationActivity.noFlags;
        String phoneNumber = activity.phoneNumber;
        String phone = result.token;
        // Passes the activity's phone number and the result's token, then runs the task on the
        // thread pool.
        SignUpPhoneVerificationActivity.SendPhoneCodeTask task = activity.new SendPhoneCodeTask(phoneNumber, phone);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final Object provide() {
        return ((ValueSource) this.source).load();
    }
}
