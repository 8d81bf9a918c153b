/*
 * One click listener for two screens, chosen by $r8$classId. Value 0 opens the picture browser on
 * the posting screen; any other value resends the email verification code during sign-up. target
 * has to be a PostingActivity for 0 and a SignUpEmailVerificationActivity otherwise, or the cast
 * fails.
 */
package app.posting.callbacks;

import android.view.View;

import app.dialog2.PictureBrowserDialog;
import app.ui.BaseActivity;
import app.ui.listeners.TopicViewHolder;
import app.utils.AppUtils;
import app.utils.DialogHelper;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

public final class PostingClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final BaseActivity target;

    @Override
    public final void onClick(View view) {
        switch ($r8$classId) {
            case 0:
                PostingActivity activity = (PostingActivity) this.target;

                AppUtils.hideKeyboardFor(activity, activity.editText);  // hide keyboard
                activity.editText.clearFocus(); //clear focus
                // The keyboard and the emoji panel are put away before the picture browser opens.
                activity.pickerButton.requestFocus();
                ViewUtils.hideViewsGone(activity.parentEmojisLayout);
                new PictureBrowserDialog().showDialog(activity.getSupportFragmentManager());
                break;

            default:
                // Handle resend verification code click
                SignUpEmailVerificationActivity signUpEmailVerificationActivity = (SignUpEmailVerificationActivity) this.target;
                // The old progress dialog is dismissed before the field is overwritten, so no
                // dialog is left on screen without a reference to it.
                DialogHelper.dismissSafely(signUpEmailVerificationActivity.progressDialog);
                signUpEmailVerificationActivity.progressDialog = DialogHelper.createCancellableProgressDialog(
                        signUpEmailVerificationActivity, signUpEmailVerificationActivity.getString(R.string.label_resending), new TopicViewHolder(signUpEmailVerificationActivity, 1));

                SignUpEmailVerificationActivity.SendCodeTask resendCodeTask = signUpEmailVerificationActivity.new SendCodeTask(signUpEmailVerificationActivity.email);
                // execute runs the task on AsyncTask's serial executor.
                resendCodeTask.execute(new Void[0]);
                break;
        }
    }

    public PostingClickListener(BaseActivity postingActivity, int i) {
        this.$r8$classId = i;
        this.target = postingActivity;
    }
}
