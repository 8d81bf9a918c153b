/*
 * One click listener serves five screens: kind selects the branch in onClick, and target is cast
 * to that branch's type. Kind 0 switches the comment form to its GIF panel, including the GIF
 * search box, and starts a search. Kind 1 loads more conversation messages, and kind 2 opens the
 * reactions dialog for a liked post. Kind 3 opens a picture browser from the profile editor, and
 * any other kind opens a picture source sheet from the ticket form.
 */
package app.comment2;

import android.os.AsyncTask;
import android.view.View;

import app.dialog2.PictureBrowserDialog;
import app.dialog2.PictureSourceSheet;
import app.feed.ConsumerAdapter;
import app.feed.PostViewHolder;
import app.model2.Post;
import app.postdetail.ReactionUserAdapter;
import app.reactions2.ReactionsDialogFragment;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.eltelor.presentation.support.ticket.FormTicketFragment;

public final class ButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    
    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CommentFormFragment formFragment = (CommentFormFragment) target;
                // mode 2 must be set before SearchTask is constructed, since the task reads
                // formFragment.mode.
                formFragment.mode = 2;
                AppUtils.hideKeyboardFor(formFragment.d0(), formFragment.commentInput);
                if (formFragment.commentInput.isFocused()) {
                    formFragment.commentInput.clearFocus();
                }
                formFragment.gifsRecycler.requestFocus();
                ViewUtils.hideViewsGone(
                        formFragment.bigEmojisLayout,
                        formFragment.stickersLayout
                );
                // Unlike the big-emoji branch in ActionClickListener2, this one also shows
                // gifsSearchInput, so the user can type a GIF query.
                ViewUtils.showViews(
                        formFragment.emojisLayout,
                        formFragment.gifsLayout,
                        formFragment.gifsSearchInput
                );
                formFragment.new SearchTask(formFragment.mode, "")
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 1:
                ConversationActivity activity = (ConversationActivity) target;
                // No task starts when the adapter reports no more messages. execute() is used here
                // rather than the thread-pool executor.
                if (activity.messagesAdapter.hasMore) {
                    activity.new LoadMoreTask().execute();
                }
                break;
            case 2:
                ReactionUserAdapter.UserPhotoViewHolder holder = (ReactionUserAdapter.UserPhotoViewHolder) target;
                ReactionUserAdapter.OnUserClickListener callback = holder.adapter.listener;
                // A null listener makes the click do nothing.
                if (callback != null) {

                    // These casts assume the listener is a ConsumerAdapter whose owner is a
                    // PostViewHolder and whose callback is a Post. Any other type throws
                    // ClassCastException.
                    ConsumerAdapter consumerAdapter = (ConsumerAdapter) callback;
                    PostViewHolder owner = (PostViewHolder) consumerAdapter.owner;
                    Post post =
                            (Post) consumerAdapter.callback;
                    // The dialog opens only for a non-null post with at least one like, and it
                    // uses the owning view holder's fragmentManager.
                    if (post != null && post.likes > 0) {
                        ReactionsDialogFragment.newInstance(post, 1)
                                .showDialog(owner.fragmentManager);
                    }
                }
                break;
            case 3:
                ProfileEditActivity activity2 = (ProfileEditActivity) target;
                new PictureBrowserDialog().showDialog(activity2.c0());
                break;
            // Kind 4 and every other unmatched value land here.
            default:
                FormTicketFragment fragment = (FormTicketFragment) target;
                new PictureSourceSheet().showSheet(fragment.o());
                break;
        }
    }

}
