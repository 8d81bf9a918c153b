package app.feed2;

import app.model2.UserProfile;
import app.signup.listeners.SignUpListener;
import app.util.ValueConsumer;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

/**
 * Starts the phone-code check with the code the user typed. It was the ValueConsumer half of the
 * merged PhoneVerificationCallback, whose doc read:
 * Serves two interfaces with different types. onAction needs an AdsPostViewHolder and kc.b_2, and
 * accept needs a SignUpPhoneVerificationActivity and a UserProfile.
 * That half is a listener of another app version (it names an app.util.ValueConsumer and an
 * app.signup.listeners.SignUpListener that this checkout lacks); no code in the checkout registers
 * the class as a ValueConsumer, so it stands here, out of the build.
 */
public final class PhoneCodeVerifyConsumer implements ValueConsumer {
    public final Object owner;
    public final Object item;

    public PhoneCodeVerifyConsumer(Object obj, Object obj2) {
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final void accept(Object obj) {
        SignUpPhoneVerificationActivity signUpPhoneVerificationActivity = (SignUpPhoneVerificationActivity) this.owner;
        UserProfile userProfile = (UserProfile) this.item;

        // The accepted value must be a String. It is passed as the code to VerifyCodeTask.
        String str = (String) obj;
        int i = SignUpPhoneVerificationActivity.noFlags;
        signUpPhoneVerificationActivity.getClass();
        signUpPhoneVerificationActivity.new VerifyCodeTask(str, new SignUpListener(signUpPhoneVerificationActivity, userProfile, 0)).execute(new Void[0]);
    }
}
