package app.signup.callbacks;

import app.util2.DialogFactory;

import com.eltelor.presentation.signup.SignUpActivity;

import app.model.Post;

public final class SignUpFailureListener implements uc.e_2 {
    public final SignUpActivity activity;
    public final Post user;


    public SignUpFailureListener(SignUpActivity activity, Post user) {
        this.activity = activity;
        this.user = user;
    }


    @Override
    public final void n(Exception e) {
        final SignUpActivity activity = this.activity;
        final Post user = this.user;

        DialogFactory.dismissDialog(activity.progressDialog);
        activity.routeAfterSignIn(user);
    }
}
