/*
 * Routes a click on a list row to one handler chosen by action, using the view holder and payload
 * captured when the listener was built. Each branch casts both, then opens a screen through
 * AppNavigator, shows a dialog through the holder's adapter, or forwards the click to a listener
 * on the adapter. The fields are final and set once in the constructor, and nothing is kept
 * between clicks, so one instance can serve every click on its row.
 */
package app.click;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppNavigator;
import app.comment.ui.PostViewHolder;
import app.dialog.PhotoViewDialogFragment;
import app.dispatch.CallbackDispatcher2;
import app.explore.adapter.ExploreAdapter;
import app.language.LanguageRunnable;
import app.logging.Logger2;
import app.menu.UserToFollowAdapter;
import app.model.Comment;
import app.model.Edition;
import app.model.Post2;
import app.model.PostType;
import app.model.User;
import app.tasks.HeadlinesFragment;
import app.tasks.NewsAdapter;
import app.model.ticket.TicketAttachment;
import app.utils.DialogHelper;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.comment.CommentMenuFragment;
import com.eltelor.presentation.settings.language.LanguageAdapter;
import com.eltelor.presentation.support.ticket.TicketMessageAdapter;
import com.eltelor.presentation.support.ticket.TicketPhotoAdapter;

import java.io.Serializable;
import java.util.Objects;

/**
 * Click listener shared by several view holders; {@code action} selects the handler.
 */
public final class ItemActionListener implements View.OnClickListener {
    /**
     * Actions 0 to 7 each cast holder and payload to their own types, and any other value takes
     * the default branch. A mismatched pair throws ClassCastException on click, not at
     * construction.
     * The exception is action 6, which takes the default branch too (that action of another
     * version is UserRowDialogListener).
     */
    public final int action;
    /**
     * Data of the clicked row. Its type depends on action, for example Comment, Post2, User,
     * Edition or TicketAttachment.
     */
    public final Serializable payload;
    /**
     * Handlers reach the context, the adapter and the fragment manager through this holder.
     */
    public final RecyclerView.ViewHolder holder;

    /**
     * Arguments come in the order holder, payload, action, which differs from the field order.
     */
    public ItemActionListener(RecyclerView.ViewHolder viewHolder, Serializable payload, int action) {
        this.action = action;
        this.holder = viewHolder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) this.holder;
                Comment comment = (Comment) this.payload;
                // Post id and type come from the adapter, not from the comment, so every comment
                // in one list sends the same values.
                CommentAdapter commentAdapter = commentViewHolder.adapter;
                long j = commentAdapter.postId;
                PostType postType = commentAdapter.postType;
                // A new menu fragment is built on each click. Its arguments carry the comment,
                // post id and post type under fixed keys.
                CommentMenuFragment commentMenuFragment = new CommentMenuFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.example.hmo.bns.KEY_COMMENT", comment);
                bundle.putLong("com.example.hmo.bns.KEY_POST_ID", j);
                bundle.putSerializable("com.example.hmo.bns.KEY_POST_TYPE", postType);
                commentMenuFragment.setArguments(bundle);
                // The holder keeps this menu, and the menu listener is an inner-class instance
                // bound to the same holder.
                commentViewHolder.menuFragment = commentMenuFragment;
                commentMenuFragment.menuListener = commentViewHolder.new MenuActionHandler();
                FragmentManager fragmentManager = commentViewHolder.adapter.fragmentManager;
                // A fragment that was just created has not been added yet, so this check passes
                // and the menu is shown with its canonical class name as tag.
                if (!commentMenuFragment.isAdded()) {
                    commentMenuFragment.show(fragmentManager, CommentMenuFragment.class.getCanonicalName());
                    return;
                }
                return;
            case 1:
                PostViewHolder postViewHolder = (PostViewHolder) this.holder;
                AppNavigator.openNewsItem(postViewHolder.context, (Post2) this.payload);
                return;
            case 2:
                PostViewHolder postViewHolder2 = (PostViewHolder) this.holder;
                Comment comment2 = (Comment) this.payload;
                int i = PostViewHolder.NO_FLAG;
                // A null holder throws NullPointerException here before the comment's author is
                // bound into the post row.
                Objects.requireNonNull(postViewHolder2);
                postViewHolder2.bindCommentAuthor(comment2.user);
                return;
            case 3:
                UserToFollowAdapter.UserViewHolder userViewHolder = (UserToFollowAdapter.UserViewHolder) this.holder;
                // Actions 3 and 4 differ only in holder type. Both open the user's profile from
                // the holder's context.
                AppNavigator.openProfileTarget(userViewHolder.context, (User) this.payload);
                return;
            case 4:
                ExploreAdapter.FollowingViewHolder followingViewHolder = (ExploreAdapter.FollowingViewHolder) this.holder;
                AppNavigator.openProfileTarget(followingViewHolder.context, (User) this.payload);
                return;
            case 5:
                NewsAdapter.BlockViewHolder blockViewHolder = (NewsAdapter.BlockViewHolder) this.holder;
                Post2 post2 = (Post2) this.payload;
                int i2 = NewsAdapter.BlockViewHolder.viewType;
                Objects.requireNonNull(blockViewHolder);
                // The postClick log is written before dispatch, even when no click listener is
                // set.
                Logger2.log("postClick");
                NewsAdapter.ItemClickListener itemClickListener = blockViewHolder.adapter.clickListener;
                // With no click listener, the click is only logged.
                if (itemClickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or a layout is pending, and that value is passed on unchecked.
                    // The listener must be a HeadlinesFragment.ItemActionListener or the cast
                    // throws.
                    int position = blockViewHolder.getAdapterPosition();
                    ((HeadlinesFragment.ItemActionListener) itemClickListener).onItemAction(post2, position, false);
                    return;
                }
                return;
            case 7:
                LanguageAdapter.LanguageViewHolder languageViewHolder = (LanguageAdapter.LanguageViewHolder) this.holder;
                Edition edition = (Edition) this.payload;
                int i3 = LanguageAdapter.LanguageViewHolder.DEFAULT_VALUE;
                LanguageAdapter languageAdapter = languageViewHolder.adapter;
                // The language change is wrapped in LanguageRunnable kind 0 with this row and
                // edition, then handed to DialogHelper along with the adapter's activity and
                // fragment manager.
                DialogHelper.showDialog(languageAdapter.activity, languageAdapter.fragmentManager, new LanguageRunnable(0, languageViewHolder, edition));
                return;
            default:
                // Reached for action 8 and every other value outside 0 to 7.
                // Action 6 reaches it too.
                TicketPhotoAdapter.PhotoViewHolder photoViewHolder = (TicketPhotoAdapter.PhotoViewHolder) this.holder;
                TicketAttachment attachment = (TicketAttachment) this.payload;
                // The photo adapter's listener must be a CallbackDispatcher2 whose target is a
                // ticket message holder. Otherwise a cast throws, and a null target fails at
                // requireNonNull.
                TicketMessageAdapter.MessageViewHolder messageViewHolder = (TicketMessageAdapter.MessageViewHolder) ((CallbackDispatcher2) photoViewHolder.adapter.listener).target;
                Objects.requireNonNull(messageViewHolder);
                // The photo viewer is created from the attachment's text and shown on the message
                // adapter's fragment manager, not the photo adapter's.
                PhotoViewDialogFragment.newInstance(attachment.text).showDialog(messageViewHolder.adapter.fragmentManager);
                return;
        }
    }
}
