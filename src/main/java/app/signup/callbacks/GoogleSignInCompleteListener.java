package app.signup.callbacks;

import app.util2.DialogFactory;

import com.eltelor.presentation.signup.DialogSignInContinue;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.model.User;

import logging.Logger2;

public final class GoogleSignInCompleteListener implements uc.d_2 {

    public final DialogSignInContinue dialog;
    public final GoogleSignInAccount account;


    public GoogleSignInCompleteListener(DialogSignInContinue dialog, GoogleSignInAccount account) {
        this.dialog = dialog;
        this.account = account;
    }


    @Override
    public final void g(uc.i_2 task) {
        final DialogSignInContinue dialog = this.dialog;
        final GoogleSignInAccount account = this.account;

        int defaultIndex = DialogSignInContinue.DEFAULT_INDEX;

        Logger2.info("onGoogleSignInResult - Complete");
        try {
            if (task.r()) {
                bf.o_2 firebaseUser = dialog.firebaseAuth.f;
                if (firebaseUser != null) {
                    Logger2.info("onGoogleSignInResult - Complete: %s", account.w);

                    final User user = new User();
                    user.email = firebaseUser.G0();
                    user.name = firebaseUser.F0();
                    user.photo = "" + firebaseUser.J0();

                    User.saveUser(dialog.X(), user);
                    Logger2.info("onGoogleSignInResult - Complete: %s", user);
                    dialog.new GoogleSignInTask(firebaseUser.G0(), account.w)
                            .execute();

                }
            } else {
                if (!dialog.W().isFinishing()) {
                    DialogFactory.dismissDialog(dialog.loadingDialog);
                }
            }
        } catch (Exception e) {
            DialogFactory.dismissDialog(dialog.loadingDialog);
            Logger2.error(e);
            e.printStackTrace();
        }
    }
}
