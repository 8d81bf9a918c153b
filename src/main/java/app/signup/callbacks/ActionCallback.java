package app.signup.callbacks;

import app.tasks.EventRunnable;

import com.eltelor.presentation.signup.DialogSignInContinue;

import app.model.Post;

import i9.r;

/**
 * Handles asynchronous callbacks for various UI and authentication events.
 * Uses a 'type' identifier to distinguish between different actions.
 */
public final class ActionCallback implements uc.f_2, x9.o_2.a_2 {

    public final int type;

    public final Object first;
    public final Object second;

    public ActionCallback(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }


    // Starts the sign-in task with the received token
    @Override
    public final void e(Object o) {
        final DialogSignInContinue dialog = (DialogSignInContinue) first;
        final Post post = (Post) second;
        String token = (String) o;

        int defaultIndex = DialogSignInContinue.DEFAULT_INDEX;

        dialog.new SignInTask(token,
                new EventRunnable(3, dialog, post))
                .execute();
    }


    @Override
    public final void b(Object o) {
        i8.b_2 dialog = (i8.b_2) o;
        switch (type) {
            case 1:
                dialog.q();
                dialog.P();
                break;
            default:
                i8.b_2.a_2 callback = (i8.b_2.a_2) first;
                r response = (r) second;
                dialog.x0(callback, response);
                break;
        }
    }
}
