/*
 * A single click listener shared by many screens: type picks one action, and target holds the
 * screen, dialog or view holder that action works on, cast to the type it needs. Types 8 and 9,
 * and any value outside 0 to 15, reach the default branch and do nothing. Each branch returns
 * right after its work, so no case falls into the next. A target whose class does not match its
 * type throws ClassCastException on click.
 */
package app.comment2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppNavigator;
import app.dialog.MultiImagePickerDialogFragment;
import app.dialog.PhoneCodesFragment;
import app.dialog.TextSizeDialog;
import app.dispatch.MultiActionRunnable;
import app.utils.DialogHelper;
import app.model.UserState;
import app.postdetail.PostDetailAdapter;
import app.util2.DialogFactory;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.signup.RegisterActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.eltelor.presentation.support.ticket.TicketFormFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // type selects the action run for the object held in target
        switch (type) {
            case 0: {
                CommentFormFragment c = (CommentFormFragment) target;
                // Mode 2 is stored on the fragment before the search starts, so this search and
                // later ones from the search box's text watcher use the same mode.
                c.displayMode = 2;
                // The keyboard is hidden and focus moves from the comment input to the GIF list
                // before the GIF panel is shown.
                AppUtils.hideKeyboardFrom(c.requireActivity(), c.commentInput);
                if (c.commentInput.isFocused()) {
                    c.commentInput.clearFocus();
                }
                c.gifList.requestFocus();
                ViewUtils.hide(c.bigEmojiLayout, c.stickerLayout);
                ViewUtils.show(c.emojiLayout, c.gifLayout, c.gifSearchInput);
                // The first load runs with an empty query on the thread pool executor, so it can
                // run alongside other AsyncTasks instead of queuing on the serial default.
                c.new SearchTask(c.displayMode, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
            case 1:
                ((PhoneCodesFragment) target).dismiss();
                return;
            case 2:
                ((TextSizeDialog) target).saveTextSize(2);
                return;
            case 3:
                HomeActivity.Callback callback = ((HomeActivity) target).callback;
                // The activity's callback may be unset, and then the click does nothing.
                if (callback != null) {
                    callback.onAction();
                }
                return;
            case 4:{
                ConversationActivity t= (ConversationActivity) target;
                UserState item1 = t.conversation;
                // No profile opens until the activity has a conversation loaded.
                if (item1 != null) {
                    AppNavigator.openUserProfile(t, item1.user.publicKey);
                }
                return;
            }
            case 5: {
                NotificationsActivity a = (NotificationsActivity) target;

                // Requests an ID token issued for the app's web client id, plus the email. The
                // sign-in dialog is shown first, and the result returns to the activity with
                // request code 9001.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(a.getString(R.string.default_web_client_id))
                        .requestEmail().build();
                Intent intent = GoogleSignIn.getClient(a, gso).getSignInIntent();
                DialogFactory.showDialog(a.signInDialog);
                a.startActivityForResult(intent, 9001);
                return;
            }
            case 6: {
                PostDetailActivity p;
                p = (PostDetailActivity) target;
                DialogHelper.show(p, p.getSupportFragmentManager(), new MultiActionRunnable(2, p));
                return;
            }
            case 7: {
                PostDetailAdapter.PostViewHolder p = (PostDetailAdapter.PostViewHolder) target;
                AppNavigator.openNewsItem(p.context, p.outer.post);
                return;
            }
            case 10: {
                ((ProfileFollowersActivity) target).onBackPressed();
                return;
            }
            case 11: {
                SearchExploreActivity a = (SearchExploreActivity) target;
                a.isStopped = false;
                a.reloadKeywords();

                return;
            }
            case 12: {
                RegisterActivity r = (RegisterActivity) target;
                String newName = r.userNameLayout.getEditText().getText().toString().trim();

                // With no loaded profile the user is sent to sign-up, and the name field is only
                // checked when a profile exists.
                if (r.profile == null) {
                    AppNavigator.startActivityWithTransition(r, SignUpActivity.class);
                } else {
                    // The name was trimmed, so whitespace-only input counts as empty and shows the
                    // required-name error.
                    if (newName.isEmpty()) {
                        r.userNameLayout.setError(r.getString(R.string.error_name_required));
                    } else {
                        r.profile.name = newName;
                        // The new name is written to the profile before either task starts, so
                        // both see it. RegisterTask gets the trimmed name and the activity's busy
                        // value.
                        r.new UpdateProfileTask().execute();
                        r.new RegisterTask(r.profile.getTrimmedName(), r.busy).execute();
                    }
                }

                return;
            }
            case 13: {
                SignUpEmailActivity a = (SignUpEmailActivity) target;
                String email = a.emailLayout.getEditText().getText().toString();
                // Only emptiness is checked. The untrimmed text is passed under this bundle key to
                // the email verification screen.
                if (! email.isEmpty()) {
                    Bundle b = new Bundle();
                    b.putString("com.example.hmo.bns.KEY_AUTH_EMAIL", email);
                    AppNavigator.startActivityWithBundle(a, SignUpEmailVerificationActivity.class,
                            b);
                } else {
                    // The error is enabled before its text is set so the layout shows it.
                    a.emailLayout.setErrorEnabled(true);
                    a.emailLayout.setError(a.getString(R.string.invalid_email));
                }
                return;
            }
            case 14:{
                SignUpPhoneVerificationActivity sap = (SignUpPhoneVerificationActivity) target;

                // The activity's usual back handling runs first, then finish closes the activity.
                sap.onBackPressed();
                sap.finish();
                return;
            }
            case 15:{
                TicketFormFragment f = (TicketFormFragment) target;
                MultiImagePickerDialogFragment dialog = new MultiImagePickerDialogFragment();
                // The picker is shown on the ticket form's parent fragment manager.
                dialog.showDialog(f.getParentFragmentManager());
                return;
            }
            default:
                return;
        }
    }
}
