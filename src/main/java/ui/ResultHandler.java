package ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.os.Bundle;

import com.eltelor.R;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import app.analytics.AppNavigator;
import app.listeners2.NotificationsCallbacks;
import app.util2.DialogFactory;
import app.utils.AppUtils;

import com.eltelor.presentation.support.ticket.TicketActivity;

/**
 * Callback dispatcher: kind selects the action, target is the object it acts on. Kind 1 finishes
 * the Google sign-in of the notifications screen; kind 4 handles a failed messaging-token request
 * after sign-up (the languages step still opens); kind 5 reloads a ticket's messages when its list
 * is pulled to refresh.
 */
public final class ResultHandler implements SwipeRefreshLayout.OnRefreshListener, OnCompleteListener<AuthResult>,
        OnFailureListener {
    public final int kind;
    public final Object target;

    public ResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 5:
                ((TicketActivity) target).reload();
                break;
        }
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        switch (kind) {
            case 1:
                new NotificationsCallbacks(target).onComplete(task);
                break;
        }
    }

    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 4: {
                SignUpActivity activity = (SignUpActivity) target;
                DialogFactory.dismissDialog(activity.progressDialog);
                AppUtils.showLongToast(activity, activity.getString(R.string.error_google_play));
                Bundle bundle = new Bundle();
                bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(2));
                AppNavigator.startActivityWithBundle(activity, LanguagesActivity.class, bundle);
                break;
            }
        }
    }
}
