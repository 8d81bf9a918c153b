/*
 * Click listener that runs one of six row actions, chosen by the integer kind given at
 * construction. The action works on target and uses payload as its argument, and onClick casts
 * both to the types that kind expects. The actions open a comment author's profile, pass a user
 * click to a post holder, or show a dialog that runs an ActionRunnable2 for a post. Others hand a
 * news item and its current position to the adapter's listener, open a URL in a browser, or, by
 * default, give an AlertDialog to a Consumer.
 */
package app.click;

import android.view.View;

import app.analytics.AppNavigator;

import androidx.core.util.Consumer;

import app.model.Comment;
import app.model.Post2;
import app.model.User;

import app.comment.ui.ActionRunnable2;
import app.comment.ui.PostViewHolder;

import com.eltelor.presentation.comment.CommentAdapter;

import app.postdetail.PostDetailAdapter;

import app.tasks.HeadlinesFragment;
import app.tasks.NewsAdapter;

import app.utils.DialogHelper;

public final class ActionClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Arguments arrive as kind, target, payload; if target or payload does not match the types
     * kind expects, onClick throws ClassCastException.
     */
    public ActionClickDispatcher(int i, Object obj, Object obj2) {
        kind = i;
        target = obj;
        payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) obj;
                Comment comment = (Comment) payload;
                User user = comment.user;
                // A comment with no user is ignored instead of opening a profile.
                if (user != null) {
                    AppNavigator.openProfileTarget(commentViewHolder.context, user);
                }
                return;
            case 1:
                PostViewHolder postViewHolder = (PostViewHolder) obj;
                User user2 = (User) payload;
                int i2 = PostViewHolder.NO_FLAG;
                postViewHolder.onUserClicked(user2);
                return;
            case 2:
                PostViewHolder postViewHolder2 = (PostViewHolder) obj;
                Post2 post = (Post2) payload;
                DialogHelper.show(postViewHolder2.activity, postViewHolder2.fragmentManager, new ActionRunnable2(0, postViewHolder2, post));
                return;
            case 3:
                NewsAdapter.BlockItemViewHolder blockItemViewHolder = (NewsAdapter.BlockItemViewHolder) obj;
                Post2 post2 = (Post2) payload;
                int i3 = NewsAdapter.BlockItemViewHolder.viewType;
                NewsAdapter.ItemClickListener itemClickListener = blockItemViewHolder.adapter.clickListener;
                // The listener is reached only when the adapter has one, and it is cast to
                // HeadlinesFragment.ItemActionListener, so another ItemClickListener type fails
                // here.
                if (itemClickListener != null) {
                    // Position is read at click time, so it reflects moves since binding; it is
                    // RecyclerView.NO_POSITION (-1) while the row is not in the adapter.
                    int position = blockItemViewHolder.getAdapterPosition();
                    ((HeadlinesFragment.ItemActionListener) itemClickListener).onItemAction(post2, position, true);
                }
                return;
            case 4:
                PostDetailAdapter.PostViewHolder detailViewHolder = (PostDetailAdapter.PostViewHolder) obj;
                String str2 = (String) payload;
                AppNavigator.openBrowser(detailViewHolder.adapter.context, str2);
                return;
            default:
                ((Consumer) target).accept((androidx.appcompat.app.AlertDialog) payload);
                return;
        }
    }
}
