package app.signup.callbacks;

import app.util2.DialogFactory;

import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import app.model.Post;

import y9.s_2;

public final class EmailVerificationCallback implements uc.e_2, x9.o_2.a_2 {

    public final int type;
    public final Object activity;
    public final Object data;


    public EmailVerificationCallback(int type, Object activity, Object data) {
        this.type = type;
        this.activity = activity;
        this.data = data;
    }


    @Override
    public final void n(Exception e) {
        final SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) this.activity;
        final Post data = (Post) this.data;

        DialogFactory.dismissDialog(activity.progressDialog);
        activity.openNextScreen(data);
    }


    @Override
    public final void b(Object o) {
        final Object data = this.data;
        i8.b_2 dialog = (i8.b_2) o;

        switch (type) {
            case 1:
                dialog.W();
                break;
            case 2:
                k8.e_2 request = (k8.e_2) data;
                dialog.c(request);
                dialog.p();
                break;
            default:
                s_2 task = (s_2) data;
                dialog.b(task);
                int kind = task.u;
                dialog.u0();
                break;
        }
    }
}
