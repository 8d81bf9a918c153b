package app.billing;

import android.view.View;

import com.eltelor.presentation.billing.BillingActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.user.ProfileEditActivity;
import app.comment2.CommentFormFragment;
import app.utils.ViewUtils;

/**
 * The kind selects the target's type. A wrong pairing throws ClassCastException on click.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((BillingActivity)target).navHostFragment.getNavController().navigateUp();
                return;
            case 1:
                CommentFormFragment commentFormFragment = (CommentFormFragment)this.target;
                ViewUtils.hideViewsGone(commentFormFragment.photoContainer);
                // Clears the photo and the comment type along with hiding the container.
                commentFormFragment.selectedPhoto = null;
                commentFormFragment.commentType = "";
                return;
            case 2:
                ConversationActivity conversationActivity = ((ConversationActivity)this.target);
                ViewUtils.hideViewsGone(conversationActivity.emojisLayout, conversationActivity.stickersLayout, conversationActivity.bigEmojisLayout);
                ViewUtils.showViews(conversationActivity.messageInputView);
                // Uses break instead of return, but the effect is the same since nothing follows
                // the switch.
                break;
            default:
                ProfileEditActivity profileEditActivity = (ProfileEditActivity)target;
                // Saving is skipped until the profile's user has been loaded.
                if (profileEditActivity.user !=null) {
                    profileEditActivity.new SaveProfileTask().execute(new Void[0]);
                }
        }
    }


}
