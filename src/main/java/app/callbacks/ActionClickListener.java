/*
 * Dispatches a click by kind: kind 0 opens a form dialog for a new collection on a
 * CollectionsListFragment, kind 1 runs the target as a Runnable, and any other kind restarts phone
 * verification on a SignUpPhoneVerificationActivity.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.collections.list.CollectionsListFragment;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

import app.collections.CollectionFormDialog;
import app.notification.DelayedRunnable;
import app.utils.DialogHelper;
import logging.Logger2;

public final class ActionClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public ActionClickListener(int kind, Object target) {this.kind = kind; this.target = target;}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0x0 -> {
				CollectionsListFragment fragment = ((CollectionsListFragment) target);
				var createGroupDialog = new CollectionFormDialog();
				var args = new Bundle();
				args.putString("com.example.hmo.bns.KEY_USER_NAME", "");
				createGroupDialog.setArguments((args));
				createGroupDialog.show(fragment.getChildFragmentManager(), createGroupDialog.getClass().getCanonicalName());
			}
			case 0x1 -> ((Runnable) target).run();
			default -> {
				var activity = ((SignUpPhoneVerificationActivity) target);
				Logger2.log("textViewResendSMS");
				// The old progress dialog is dismissed before the field is overwritten, otherwise
				// it would stay on screen with nothing left referring to it.
				DialogHelper.dismissSafely(activity.progressDialog);
				String title = activity.getString(R.string.label_resending);
				activity.progressDialog = DialogHelper.createCancellableProgressDialog(activity, title, new DelayedRunnable(0x1, activity));
				var PhoneNumber = activity.phoneNumber;
				var forceResendingToken = activity.resendToken;
				// Sends the stored phone number together with the stored resend token to start the
				// new verification request.
				activity.startPhoneVerification(PhoneNumber, forceResendingToken);
			}
		}
	}
}
