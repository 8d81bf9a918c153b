/*
 * One click listener serves four screens: the constructor's kind picks a branch in onClick, and
 * target is cast to the object that branch needs. Kind 0 switches the comment form to its
 * big-emoji panel and starts a search, kind 1 reloads the following feed, and kind 2 copies the
 * selected conversation messages to the clipboard and leaves selection mode. Any other kind
 * submits a support ticket. A kind paired with the wrong target type throws ClassCastException
 * only when the view is clicked.
 */
package app.comment2;

import android.os.AsyncTask;
import android.view.View;

import app.feed4.FollowingFragment;
import app.messages.Message;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.support.ticket.FormTicketFragment;

public final class ActionClickListener2 implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ActionClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CommentFormFragment formFragment = (CommentFormFragment) target;
                // mode is set before SearchTask is built, because the task takes formFragment.mode
                // as its first argument, so the search runs for mode 1.
                formFragment.mode = 1;
                AppUtils.hideKeyboardFor(formFragment.d0(), formFragment.commentInput);
                if (formFragment.commentInput.isFocused()) {
                    formFragment.commentInput.clearFocus();
                }
                formFragment.bigEmojisRecycler.requestFocus();
                ViewUtils.hideViewsGone(
                        formFragment.gifsLayout,
                        formFragment.stickersLayout,
                        formFragment.gifsSearchInput
                );
                ViewUtils.showViews(
                        formFragment.emojisLayout,
                        formFragment.bigEmojisLayout
                );
                // The query is empty, so the search runs for the panel just shown with no filter
                // text.
                formFragment.new SearchTask(formFragment.mode, "")
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 1:
                FollowingFragment fragment = (FollowingFragment) target;
                // reloadFeed is called synchronously between the two calls, so the view is
                // disabled only while that call runs.
                view.setEnabled(false);
                fragment.reloadFeed();
                view.setEnabled(true);
                break;
            case 2:
                ConversationActivity activity = (ConversationActivity) target;
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    // Each non-null selected message is followed by a newline. For example, "a"
                    // and "b" build "a\nb\n", and the deleteCharAt below trims this to "a\nb".
                    for (int intKey: activity.messagesAdapter.selectedMessages.keySet()) {
                        Message message = activity.messagesAdapter.selectedMessages.get(intKey);
                        if (message != null)
                            stringBuilder.append(message.message).append("\n");
                    }
                    // If nothing is selected, or every entry is null, the builder is empty and
                    // deleteCharAt(-1) throws. The catch swallows it, so nothing is copied.
                    stringBuilder.deleteCharAt(stringBuilder.length()-1);
                    AppUtils.copyToClipboard(activity, stringBuilder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so the selection is cleared and the main toolbar
                // restored even when copying failed.
                activity.messagesAdapter.clearSelection();
                ViewUtils.showViews(activity.mainToolbar);
                ViewUtils.hideViewsGone(activity.toolsToolbar);
                break;
            default:
                FormTicketFragment fragment2 = (FormTicketFragment) target;
                String comment = fragment2.commentInput.getText().toString();
                // Either text or at least one attachment is needed. The text is not trimmed, so a
                // comment of only spaces still submits.
                if (!comment.isEmpty() || !fragment2.attachmentAdapter.attachments.isEmpty()) {
                    (fragment2.new SubmitTicketTask(comment, fragment2.attachmentAdapter.attachments))
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
        }
    }
}
