package app.signup.callbacks;

import app.util2.DialogFactory;

import com.eltelor.presentation.signup.DialogSignInContinue;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

import app.model.Post;

public final class PhoneVerificationCallback implements uc.e_2, uc.f_2 {

    public final Object dialog;
    public final Object helper;


    public PhoneVerificationCallback(Object dialog, Object helper) {
        this.dialog = dialog;
        this.helper = helper;
    }


    @Override
    public final void e(Object activity) {
        final SignUpPhoneVerificationActivity dialog = (SignUpPhoneVerificationActivity) this.dialog;
        final bf.o_2 user = (bf.o_2) this.helper;

        bf.p_2 result = (bf.p_2) activity;
        dialog.userProfile.email = user.I0();

        dialog.new PhoneSignInTask(dialog.phoneNumber,
                result.a)
                .execute();
    }


    @Override
    public final void n(Exception e) {
        final DialogSignInContinue dialog = (DialogSignInContinue) this.dialog;
        final Post post = (Post) this.helper;
        DialogFactory.dismissDialog(dialog.loadingDialog);
        dialog.handleSignInResponse(post);
    }
}
