package app.tasks;

import app.model.Post;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

/**
 * Routes the phone verification screen after sign-in. Kind 3 of the merged ActionRunnable: a
 * runnable of another app version (its verification screen routes a Post, where this checkout's
 * takes a UserProfile); no code in the checkout constructs that kind, so it stands here, out of
 * the build.
 */
public final class PhoneSignInRouteRunnable implements Runnable {
    public final Object target;
    public final Object payload;

    public PhoneSignInRouteRunnable(Object f1, Object data2) {
        target = f1;
        payload = data2;
    }

    @Override
    public final void run() {
                SignUpPhoneVerificationActivity verificationAct = (SignUpPhoneVerificationActivity) this.target;
                int f3 = SignUpPhoneVerificationActivity.NO_FLAG;
                Post post = (Post) payload;
                verificationAct.routeAfterSignIn(post);
    }
}
