/*
 * Routes clicks from many screens through one listener. The constructor stores an action number
 * and a target object, and onClick casts target to the type that action's branch expects, then
 * runs that screen's handler. Matching the action to the target type is the caller's job: a
 * mismatch fails with ClassCastException when the view is clicked, not when the listener is built.
 * The branches cover the comment form's sticker mode, text size, invite sharing, several
 * navigations, the sign-up gender choice, SMS resend and sending a support ticket.
 */
package app.comment2;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import app.notification.DelayedRunnable;
import androidx.core.content.ContextCompat;

import com.eltelor.R;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.settings.DetailsSettingsActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.signup.RegisterActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.eltelor.presentation.support.ticket.TicketFormFragment;
import com.eltelor.presentation.topic.TopicActivity;

import app.comment3.CommentFormSheet;

import app.dialog.TextSizeDialog;

import app.dialog.ShareFriendsDialog;

import logging.Logger2;

import app.model.User;

import app.analytics.AppNavigator;

import app.postdetail.PostDetailAdapter;

import app.util2.DialogFactory;
import app.utils.AppUtils;
import app.utils.ViewUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. There is no case 2, so 2 and every other unlisted value fall
     * to the default branch, which needs a TopicActivity target.
     */
    public final int action;
    /**
     * The screen or holder the branch acts on. It is held as Object and cast separately in each
     * branch.
     */
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                // Sticker mode: displayMode 3 is stored first because the SearchTask below is
                // built from it, so the task loads content for that mode with an empty query.
                CommentFormFragment commentFormFragment = (CommentFormFragment)this.target;
                commentFormFragment.displayMode = 3;
                // The keyboard is hidden and focus moves to the sticker list, so the soft keyboard
                // does not cover the panel shown next.
                AppUtils.hideKeyboardFrom(commentFormFragment.requireActivity(), commentFormFragment.commentInput);
                if (commentFormFragment.commentInput.isFocused()) {
                    commentFormFragment.commentInput.clearFocus();
                }
                commentFormFragment.stickerList.requestFocus();
                // Only the emoji container and the sticker panel stay visible. The GIF, big emoji
                // and GIF search views are hidden, so one panel shows at a time.
                ViewUtils.hideViews(commentFormFragment.gifLayout, commentFormFragment.bigEmojiLayout, commentFormFragment.gifSearchInput);
                ViewUtils.showViews(commentFormFragment.emojiLayout, commentFormFragment.stickerLayout);
                commentFormFragment.new SearchTask(commentFormFragment.displayMode, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            case 1: {
                TextSizeDialog textSizeDialog = (TextSizeDialog)this.target;
                // Saves text size option 1. MultiClickListener kind 1 saves option 3 the same way.
                textSizeDialog.saveTextSize(1);
                return;
            }
            case 3: {
                ShareFriendsDialog shareFriendsDialog = (ShareFriendsDialog)this.target;
                Context context = shareFriendsDialog.requireActivity();
                context.getString(R.string.label_your_friend);
                if (User.isLoggedIn(context)) {
                    {
                        User user = User.loadUser(context);
                        if (user != null) {
                            user.getTrimmedName();
                        }
                    }
                }
                // The share text is the localized invite text followed by a fixed share link.
                String string = context.getString(R.string.text_invite_share) + " https://share.example/afrnd";
                try {
                    // A plain-text SEND intent carries the same string as both subject and text,
                    // and is wrapped in a chooser titled with the share_source string. Any
                    // exception from starting it is logged and the click ends.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", string);
                    intent.putExtra("android.intent.extra.TEXT", string);
                    String string2 = context.getResources().getString(R.string.share_source);
                    context.startActivity(Intent.createChooser(intent, string2));
                    return;
                }
                catch (Exception exception) {
                    Logger2.logError(exception);
                    return;
                }
            }
            case 4: {
                // The target is the loader, not the activity. Its activity field supplies the
                // context for starting topic settings.
                NotificationsActivity.TopicsToFollowLoader topicsToFollowLoader = (NotificationsActivity.TopicsToFollowLoader)this.target;
                NotificationsActivity notificationsActivity = topicsToFollowLoader.activity;
                AppNavigator.startActivityWithTransition(notificationsActivity, SettingTopicsActivity.class);
                return;
            }
            case 5: {
                PostDetailAdapter.PostViewHolder postViewHolder = (PostDetailAdapter.PostViewHolder)this.target;
                // Opens the adapter's post with the holder's context. MultiClickListener kind 7
                // does the same.
                AppNavigator.openNewsItem(postViewHolder.context, postViewHolder.adapter.post);
                return;
            }
            case 6: {
                CommentFormSheet commentFormSheet = (CommentFormSheet)this.target;
                ViewUtils.hideViews(commentFormSheet.parentEmojisLayout);
                return;
            }
            case 7: {
                SearchExploreActivity searchExploreActivity = (SearchExploreActivity)this.target;
                // The search box text is trimmed before it becomes the query, so leading and
                // trailing spaces never reach the results screen. Empty text is passed on as an
                // empty query.
                AppNavigator.startSearchResult(searchExploreActivity, searchExploreActivity.searchInput.getText().toString().trim());
                return;
            }
            case 8: {
                DetailsSettingsActivity detailsSettingsActivity = (DetailsSettingsActivity)this.target;
                detailsSettingsActivity.onBackPressed();
                return;
            }
            case 9: {
                RegisterActivity registerActivity = (RegisterActivity)this.target;
                // Female choice: the error style goes on femaleButton, maleButton gets the plain
                // stroke background, and busy is set to true. MultiClickListener kind 10 mirrors
                // this with maleButton and false.
                registerActivity.applyErrorStyle(registerActivity.femaleButton);
                registerActivity.maleButton.setBackground(ContextCompat.getDrawable(registerActivity, R.drawable.bg_stroke));
                registerActivity.busy = true;
                return;
            }
            case 10: {
                SignUpPhoneVerificationActivity signUpPhoneVerificationActivity = (SignUpPhoneVerificationActivity)this.target;
                Logger2.logEvent("textViewResendSMS");
                // Any progress dialog already showing is dismissed before a new cancelable one
                // replaces the field. The new dialog's cancel action is a DelayedRunnable of kind
                // 1 bound to this activity.
                DialogFactory.dismissDialog(signUpPhoneVerificationActivity.progressDialog);
                signUpPhoneVerificationActivity.progressDialog = DialogFactory.createCancelableProgressDialog(signUpPhoneVerificationActivity, signUpPhoneVerificationActivity.getString(R.string.label_resending), new DelayedRunnable(1, signUpPhoneVerificationActivity));
                // The resend reuses the stored phone number and forceResendingToken.
                signUpPhoneVerificationActivity.resendCode(signUpPhoneVerificationActivity.phoneNumber, signUpPhoneVerificationActivity.forceResendingToken);
                return;
            }
            case 11: {
                TicketFormFragment ticketFormFragment = (TicketFormFragment)this.target;
                String string = ticketFormFragment.commentInput.getText().toString();
                // Sends only when there is text or at least one attachment; with both empty the
                // click does nothing. The text is not trimmed, so a comment of only spaces still
                // sends.
                if (!string.isEmpty() || !ticketFormFragment.attachmentAdapter.items.isEmpty()) {
                    ticketFormFragment.new SendMessageTask(string, ticketFormFragment.attachmentAdapter.items).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                }
                return;
            }
            // Also reached for action 2 and for any other unlisted action.
            default: {
                TopicActivity topicActivity = (TopicActivity)this.target;
                topicActivity.onBackPressed();
            }
        }
    }

    public ActionClickListener(int n, Object object) {
        this.action = n;
        this.target = object;
    }
}
