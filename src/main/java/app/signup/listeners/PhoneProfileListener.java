package app.signup.listeners;

import android.os.AsyncTask;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.GetTokenResult;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

// A token callback for phone verification.
public final class PhoneProfileListener implements OnSuccessListener<GetTokenResult> {

    public final Object source;

    public PhoneProfileListener(Object source) {
        this.source = source;
    }

    /**
     * source must be the phone verification activity.
     */
    @Override
    public final void onSuccess(GetTokenResult result) {
        SignUpPhoneVerificationActivity activity = (SignUpPhoneVerificationActivity) this.source;
        int noFlags = SignUpPhoneVerificationActivity.NO_FLAG;
        String phoneNumber = activity.phoneNumber;
        String phone = result.getToken();
        // The second argument is the token, despite the local name. The task runs on the thread
        // pool.
        SignUpPhoneVerificationActivity.SignInTask task = activity.new SignInTask(phoneNumber, phone);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

}
