/*
 * Click handler that dispatches on kind. Kind 0 hides a comment form's emoji panel, 1 sends the
 * typed conversation message, 2 performs back navigation on a followers screen, and any other kind
 * submits a ticket rating. The target is cast according to kind and must match it.
 */
package app.comment2;

import android.view.View;

import app.messages.Message;
import app.utils.ViewUtils;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.support.ticket.TicketActivity;
import com.eltelor.presentation.support.ticket.TicketAdapter;

public final class SubmitClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public SubmitClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {

        switch (kind) {

            case 0:
                ViewUtils.hideViewsGone(((CommentFormFragment) target).emojisLayout);
                break;

            case 1:
                final ConversationActivity conversationActivity = (ConversationActivity) target;
                String txtMessage = conversationActivity.messageEditText.getText().toString();

                // Empty text sends nothing. Whitespace-only text is not trimmed, so it is still
                // sent. Otherwise the text goes into the filter's title and the body is cleared
                // before buildMessage is called.
                if (!txtMessage.isEmpty()) {
                    conversationActivity.filter.title = txtMessage;
                    conversationActivity.filter.body = "";
                    Message message = conversationActivity.buildMessage();
                    conversationActivity.new SendMessageTask(message).execute();
                }

                break;

            case 2:
                ProfileFollowersActivity profileFollowers = (ProfileFollowersActivity) target;

                profileFollowers.onBackPressed();

                break;

            default:
                TicketAdapter.RatingViewHolder holder = (TicketAdapter.RatingViewHolder) target;
                // The review text is trimmed, and the rating is truncated to whole stars, so 3.5
                // becomes 3.
                String review = holder.commentEditText.getText().toString().trim();
                TicketAdapter.RatingListener listener = holder.outer.itemListener;
                // With no item listener, nothing is sent. Otherwise the listener is cast to
                // TicketActivity.TicketRatingListener, and its outer activity runs the send task.
                if (listener != null) {
                    int stars = (int) holder.ratingBar.getRating();
                    TicketActivity.TicketRatingListener ratingListener = (TicketActivity.TicketRatingListener) listener;
                    ratingListener.outer.new SendRatingTask(review, stars).execute();
                }

                break;
        }
    }
}
