/*
 * Runs one of four click actions picked by kind, casting target to the type that action expects:
 * kind 0 posts a retry result and closes an ErrorDialogFragment, kind 1 opens sign-up from
 * NotificationsActivity, kind 2 hides the keyboard and emoji panel in PostingActivity and opens a
 * video browser sheet, and any other kind starts Google sign-in from UserActivitiesActivity. A
 * kind paired with the wrong target type fails with a ClassCastException, and only when the view
 * is clicked.
 */
package app.dialog2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.eltelor.R;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.navigation.Navigator;
import app.utils.AppUtils;
import app.utils.DialogHelper;
import app.utils.ViewUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Values other than 0, 1 and 2 all take the sign-in branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ErrorDialogFragment errorDialogFragment = (ErrorDialogFragment) this.target;

                // Hand the retry result to the listener of the parent fragment manager
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.example.hmo.bns.KEY_RETRY", true);

                FragmentManager fragmentManager = errorDialogFragment.getParentFragmentManager();
                // Only a listener registered on the parent manager under this same request key
                // receives the retry flag.
                fragmentManager.setFragmentResult("com.eltelor.REQUEST_KEY_ERROR_DIALOGUE", bundle);

                errorDialogFragment.dismiss();
                break;

            case 1:
                NotificationsActivity notificationsActivity = (NotificationsActivity) this.target;

                Navigator.startActivity(notificationsActivity,
                        SignUpActivity.class);
                break;

            case 2:
                PostingActivity postingActivity = (PostingActivity) this.target;

                AppUtils.hideKeyboardFor(postingActivity, postingActivity.editText);
                postingActivity.editText.clearFocus();
                postingActivity.pickerButton.requestFocus();
                ViewUtils.hideViewsGone(postingActivity.parentEmojisLayout);
                new VideoBrowserDialog().showSheet(postingActivity.getSupportFragmentManager());
                break;

            default:
                UserActivitiesActivity userActivitiesActivity = (UserActivitiesActivity) this.target;

                GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);

                // The ID token is requested for the web client ID read from resources, and
                // requestEmail adds email to the same options.
                builder.requestIdToken(userActivitiesActivity.getString(R.string.default_web_client_id));
                builder.requestEmail();
                Intent intent = GoogleSignIn.getClient(userActivitiesActivity, builder.build()).getSignInIntent();

                DialogHelper.showSafely(userActivitiesActivity.signInDialog);
                // The sign-in dialog is shown before the launch, and the outcome reaches the
                // activity's onActivityResult with request code 9001.
                userActivitiesActivity.startActivityForResult(intent, 9001);
        }
    }

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

}
