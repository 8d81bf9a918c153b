/*
 * Three-way click dispatcher. Kind 0 sends the comment form's comment, kind 1 closes the
 * conversation's emoji, GIF and sticker panels and shows the message input, and any other kind
 * saves the profile being edited.
 */
package app.comment2;

import android.view.View;

import app.utils.ViewUtils;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.user.ProfileEditActivity;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((CommentFormFragment) target).sendComment();
                break;
            case 1:
                ConversationActivity activity = (ConversationActivity) target;
                // All three picker panels are hidden before the input is shown, so only the input
                // remains visible, whichever panel was open.
                ViewUtils.hideViewsGone(
                        activity.emojisLayout,
                        activity.gifsLayout,
                        activity.stickersLayout
                );
                ViewUtils.showViews(activity.messageInputView);
                break;
            default:
                ((ProfileEditActivity) target).saveProfile();
                break;
        }
    }
}
