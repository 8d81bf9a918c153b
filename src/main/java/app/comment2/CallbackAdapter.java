/*
 * One object serves as several unrelated callbacks, each casting target to the type it expects. It
 * handles completion of a Firebase sign-in task for the phone verification screen, a loaded native
 * ad for a post detail row, and tab titles for a TabLayoutMediator. It also has a method that
 * opens a link from the comment form. The caller must pass a target of the matching type for
 * whichever role it registers the adapter in; a mismatch throws ClassCastException when the
 * callback fires.
 */
package app.comment2;

import app.analytics.AppNavigator;
import app.dispatch.MultiActionRunnable;
import app.model.TabsNavigation;
import app.postdetail.PostDetailAdapter;
import app.signup.callbacks.PhoneVerificationCallback;
import app.signup.callbacks.SignInCallbacks;
import app.util2.DialogFactory;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.util.List;

public final class CallbackAdapter implements TabLayoutMediator.TabConfigurationStrategy, NativeAd.OnNativeAdLoadedListener,
        OnCompleteListener {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Despite its name, this passes message to AppNavigator.openBrowser with the fragment's
     * activity rather than showing a toast.
     */
    public void showToast(String message) {
        CommentFormFragment c = (CommentFormFragment) target;
        AppNavigator.openBrowser(c.getActivity(), message);
    }

    @Override
    public void onComplete(Task task) {
        SignUpPhoneVerificationActivity sap = (SignUpPhoneVerificationActivity) target;
        // On success it forces a fresh ID token for the signed-in user. Token success is handled
        // on the main thread by PhoneVerificationCallback, and failure is handled by
        // SignInCallbacks.
        if (task.isSuccessful()) {
            try {
                AuthResult result = (AuthResult) task.getResult();
                FirebaseUser phoneCredential = result.getUser();
                Task<GetTokenResult> phoneAuthTask =
                        phoneCredential.getIdToken(true);
                phoneAuthTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new PhoneVerificationCallback(sap, phoneCredential));
                phoneAuthTask.addOnFailureListener(new SignInCallbacks(sap));
            } catch (Exception e) {
                // Any exception while reading the result or requesting the token only closes the
                // progress dialog; no error message is shown.
                DialogFactory.dismissDialog(sap.progressDialog);
            }
        } else {
            DialogFactory.dismissDialog(sap.progressDialog);
            Exception e = task.getException();
            // Exception types are checked in order, and any other type, including a null
            // exception, falls through to the generic verification-failed message.
            String errorMsg = sap.getString(
                    e instanceof FirebaseNetworkException ? R.string.error_noconnection :
                            e instanceof FirebaseAuthInvalidCredentialsException ? R.string.error_verification_invalidcode :
                                    e instanceof FirebaseTooManyRequestsException ? R.string.error_verification_quota_expired :
                                            e instanceof FirebaseApiNotAvailableException ? R.string.error_verification_messing_playstore :
                                                    R.string.error_verification_failed);

            // The error dialog is stored in the same field as the progress dialog, so later
            // dismiss calls on that field act on the error dialog.
            sap.progressDialog = DialogFactory.createErrorDialog(sap, errorMsg, new MultiActionRunnable(5, sap));
            DialogFactory.showDialog(sap.progressDialog);
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        PostDetailAdapter.PostViewHolder holder = (PostDetailAdapter.PostViewHolder) target;
        // The ad is stored on the adapter that owns the holder before it is bound into the row.
        holder.outer.nativeAd = ad;
        holder.bindAd(ad);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        List<TabsNavigation> navigation = (List<TabsNavigation>) target;
        // The position indexes straight into the list, so the list needs an entry for every tab
        // position.
        tab.setText(navigation.get(position).title);
    }
}
