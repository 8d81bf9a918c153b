/*
 * Another shared click dispatcher: kind chooses a branch and target supplies the screen or holder
 * it works on. The branches switch the comment form to its big emoji panel, save a text size, open
 * sign-up screens and send a chat message. Others share an invite, open a post, set the male
 * choice on registration, go back, submit a verification code, continue to user following, and
 * open an image picker for a ticket.
 */
package app.comment2;

import android.os.AsyncTask;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.signup.RegisterActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.eltelor.presentation.signup.follow.topics.FollowActivity;
import com.eltelor.presentation.signup.follow.users.FollowUsersActivity;
import com.eltelor.presentation.support.ticket.TicketFormFragment;

import app.deeplink.AppHelper;

import app.dialog.MultiImagePickerDialogFragment;
import app.dialog.TextSizeDialog;

import app.friends.TagFriendsDialog;

import app.ui.inbox.ConversationItem;
import app.ui.inbox.MessageContent;

import app.analytics.AppNavigator;

import app.postdetail.PostDetailAdapter;

import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * Shared click listener. kind picks the branch, and target must be the type that branch casts to,
 * or onClick throws ClassCastException. Kinds 8 and 9 and the default branch, which no code in the
 * checkout constructs, stand beside it (SheetMediaPickerClickListener, KeywordsClearClickListener,
 * TextTrackResetClickListener); any other kind does nothing.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                CommentFormFragment commentFormFragment = (CommentFormFragment)this.target;
                // Big emoji mode: displayMode 1 is set before SearchTask is built from it.
                // ActionClickListener action 0 does the same for stickers with mode 3.
                commentFormFragment.displayMode = 1;
                // The keyboard is hidden and focus handed to the big emoji list before the panels
                // swap.
                AppUtils.hideKeyboardFrom(commentFormFragment.requireActivity(), commentFormFragment.commentInput);
                if (commentFormFragment.commentInput.isFocused()) {
                    commentFormFragment.commentInput.clearFocus();
                }
                commentFormFragment.bigEmojiList.requestFocus();
                // The GIF, sticker and GIF search views are hidden and the big emoji panel is
                // shown inside the emoji container, leaving one panel visible.
                ViewUtils.hideViews(commentFormFragment.gifLayout, commentFormFragment.stickerLayout, commentFormFragment.gifSearchInput);
                ViewUtils.showViews(commentFormFragment.emojiLayout, commentFormFragment.bigEmojiLayout);
                commentFormFragment.new SearchTask(commentFormFragment.displayMode, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            case 1: {
                TextSizeDialog textSizeDialog = (TextSizeDialog)this.target;
                // Saves text size option 3.
                textSizeDialog.saveTextSize(3);
                return;
            }
            case 2: {
                HomeActivity homeActivity = (HomeActivity)this.target;
                // Kinds 2 and 3 send guests on the home and inbox screens to sign-up.
                AppNavigator.startActivityWithTransition(homeActivity, SignUpActivity.class);
                return;
            }
            case 3: {
                InboxActivity inboxActivity = (InboxActivity)this.target;
                AppNavigator.startActivityWithTransition(inboxActivity, SignUpActivity.class);
                return;
            }
            case 4: {
                ConversationActivity conversationActivity = (ConversationActivity)this.target;
                String string = conversationActivity.messageInput.getText().toString();
                // Empty input sends nothing. The text is not trimmed, so spaces alone still send.
                if (!string.isEmpty()) {
                    MessageContent messageContent = conversationActivity.messageContent;
                    // messageContent is set to this text with an empty photo before
                    // createMessageItem runs. The item that call returns is what SendMessageTask
                    // receives.
                    messageContent.text = string;
                    messageContent.photo = "";
                    ConversationItem conversationItem = conversationActivity.createMessageItem();
                    conversationActivity.new SendMessageTask(conversationItem).execute(new Void[0]);
                    return;
                }
                return;
            }
            case 5: {
                TagFriendsDialog tagFriendsDialog = (TagFriendsDialog)this.target;
                // Shares an invite built from the comment text the dialog holds.
                AppHelper.shareInvite(tagFriendsDialog.requireActivity(), tagFriendsDialog.comment.comment);
                return;
            }
            case 6: {
                NotificationsActivity notificationsActivity = (NotificationsActivity)this.target;
                // From the notifications screen, kind 6 opens email sign-up.
                AppNavigator.startActivityWithTransition(notificationsActivity, SignUpEmailActivity.class);
                return;
            }
            case 7: {
                PostDetailAdapter.PostViewHolder postViewHolder = (PostDetailAdapter.PostViewHolder)this.target;
                AppNavigator.openNewsItem(postViewHolder.context, postViewHolder.adapter.post);
                return;
            }
            case 10: {
                RegisterActivity registerActivity = (RegisterActivity)this.target;
                // Male choice, the mirror of ActionClickListener action 9: the error style goes on
                // maleButton, the stroke background on femaleButton, and busy is set to false.
                registerActivity.applyErrorStyle(registerActivity.maleButton);
                registerActivity.femaleButton.setBackground(ContextCompat.getDrawable(registerActivity, R.drawable.bg_stroke));
                registerActivity.busy = false;
                return;
            }
            case 11: {
                SignUpEmailActivity signUpEmailActivity = (SignUpEmailActivity)this.target;
                signUpEmailActivity.onBackPressed();
                return;
            }
            case 12: {
                SignUpPhoneVerificationActivity signUpPhoneVerificationActivity = (SignUpPhoneVerificationActivity)this.target;
                signUpPhoneVerificationActivity.submitCode();
                return;
            }
            case 13: {
                FollowActivity followActivity = (FollowActivity)this.target;
                // Moving on to user following needs at least one item in the topic adapter; with
                // none, the click is ignored.
                if (!followActivity.adapter.items.isEmpty()) {
                    AppNavigator.startActivityWithTransition(followActivity, FollowUsersActivity.class);
                    return;
                }
                return;
            }
            case 14: {
                TicketFormFragment ticketFormFragment = (TicketFormFragment)this.target;
                // A new picker is created on each click and shown through the fragment's parent
                // fragment manager.
                new MultiImagePickerDialogFragment().showDialog(ticketFormFragment.getParentFragmentManager());
                return;
            }
        }
    }

    public MultiClickListener(int n, Object object) {
        this.kind = n;
        this.target = object;
    }
}
