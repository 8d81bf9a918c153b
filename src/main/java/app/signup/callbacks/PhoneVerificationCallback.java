/*
 * Serves two unrelated flows through untyped fields that each method casts for itself. onSuccess
 * treats dialog as the phone verification activity and helper as the FirebaseUser, stores the
 * phone number in the profile, and starts a SignInTask with the id token. onFailure treats the
 * same fields as the sign-in sheet and a UserProfile. Each instance must be built with the pair
 * that matches the listener role it is registered for.
 */
package app.signup.callbacks;

import app.util2.DialogFactory;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import app.model2.UserProfile;
import app.model.Post;

public final class PhoneVerificationCallback implements OnFailureListener, OnSuccessListener<GetTokenResult> {
    public final Object dialog;
    public final Object helper;

    public PhoneVerificationCallback(Object dialog, Object helper) {
        this.dialog = dialog;
        this.helper = helper;
    }

    /**
     * Phone sign-in: the signed-in user's id token is checked with the app's server for the phone
     * number.
     */
    @Override
    public final void onSuccess(GetTokenResult result) {
        final SignUpPhoneVerificationActivity dialog = (SignUpPhoneVerificationActivity) this.dialog;
        final FirebaseUser user = (FirebaseUser) this.helper;
        // The user's phone number is written into the profile's email field.
        dialog.userProfile.email = user.getPhoneNumber();
        // The activity's own phoneNumber is passed to the task together with the token string.
        dialog.new SignInTask(dialog.phoneNumber,
                result.getToken())
                .execute();
    }

    /**
     * Sign-in sheet without a messaging token: the sheet routes on with the profile.
     */
    @Override
    public final void onFailure(Exception e) {
        final DialogSignInContinue dialog = (DialogSignInContinue) this.dialog;
        final UserProfile post = (UserProfile) this.helper;
        // The loading dialog is dismissed before the sheet routes on with the profile.
        DialogFactory.dismissDialog(dialog.loadingDialog);
        dialog.handleSignInResponse(post);
    }
}
