package app.feed2;

import app.dialog2.ReportMenuDialog;
import app.model2.UserProfile;
import com.google.android.gms.ads.nativead.NativeAd;
import app.signup.listeners.SignUpListener;
import app.util.ValueConsumer;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

/**
 * Serves two interfaces with different types. onAction needs an AdsPostViewHolder and kc.b_2, and
 * accept needs a SignUpPhoneVerificationActivity and a UserProfile.
 */
public final class PhoneVerificationCallback implements ReportMenuDialog.ActionCallback, ValueConsumer {
    public final Object owner;
    public final Object item;

    public PhoneVerificationCallback(Object obj, Object obj2) {
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final void onAction() {
        AdsPostViewHolder owner = (AdsPostViewHolder) this.owner;
        NativeAd item = (NativeAd) this.item;

        AdsPostViewHolder.AdClickListener listener = owner.clickListener;
        // A null listener makes the action a no-op.
        if (listener != null) {
            listener.onAdClicked(item, owner.getBindingAdapterPosition());
        }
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
