/*
 * Handles a click by opening another screen or passing a user on. caseIndex chooses among eight
 * branches and decides how the untyped target and Serializable extra are cast. Most branches call
 * AppNavigator to open a browser, a profile, a news item or a post detail. One branch hands a user
 * to a tag adapter's listener. Another starts ProfileEditActivity directly and then applies a
 * slide-in transition. A mismatched index and object pair fails only at click time.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.tasks.NewsAdapter;
import app.search.adapter.GridAdapter;
import app.comment.ui.CommentViewHolder;
import app.comment.ui.PostViewHolder;
import app.model.Comment;
import app.model.Post;
import app.model.Post2;
import app.model.User;
import app.analytics.AppNavigator;
import app.postdetail.PostDetailAdapter;
import app.menu.UserTagAdapter;

import java.io.Serializable;

public final class NavigationClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final Object target;
    public final Serializable extra;

    public NavigationClickListener(Object target, Serializable extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (caseIndex) {
            case 0:
                CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) target;
                Comment comment = (Comment) extra;
                // openBrowser receives comment.ago, with the adapter's activity, not the holder's
                // context, as the launching context.
                AppNavigator.openBrowser(holder.adapter.activity, comment.ago);

                break;

            case 1:
                CommentViewHolder commentViewHolder1 = (CommentViewHolder) target;
                Comment comment1 = (Comment) extra;

                // A comment without a user makes the click a no-op.
                User user = comment1.user;
                if (user != null)
                    AppNavigator.openProfileTarget(commentViewHolder1.activity, user);
                break;

            case 2:
                PostViewHolder postViewHolder2 = (PostViewHolder) target;
                Post2 post2 = (Post2) extra;
                AppNavigator.openNewsItem(postViewHolder2.context, post2);
                break;

            case 3:
                UserTagAdapter.UserTagHolder holder3 = (UserTagAdapter.UserTagHolder) target;
                User user3 = (User) extra;

                // The adapter's listener is optional; without one a tap on a tag row is ignored.
                UserTagAdapter.OnUserClickListener menuAdapter = holder3.adapter.onUserClickListener;
                if (menuAdapter != null)
                    menuAdapter.onUserClick(user3);
                break;

            case 4:
                NewsAdapter.BlockViewHolder blockViewHolder4 = (NewsAdapter.BlockViewHolder) target;
                User user4 = (User) extra;

                AppNavigator.openProfileTarget(blockViewHolder4.adapter.activity, user4);
                break;

            case 5:
                PostDetailAdapter.PostViewHolder postViewHolder5 = (PostDetailAdapter.PostViewHolder) target;
                Post2 post5 = (Post2) extra;

                AppNavigator.openPostDetail(postViewHolder5.adapter.activity, post5);
                break;

            case 6:
                ProfileUserActivity activity6 = (ProfileUserActivity) target;
                Post post = (Post) extra;
                // The post's sourceName travels as the KEY_USER_PUBLIC_KEY extra, so the edit
                // screen receives that string, null or not.
                String key = post.sourceName;

                Intent intent = new Intent(activity6, ProfileEditActivity.class);
                intent.putExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", key);
                activity6.startActivity(intent);
                // Runs after startActivity so the transition can apply to the launch just made.
                AppNavigator.applySlideInTransition(activity6);
                break;

            default:
                // Every index other than 0 to 6, including negatives, ends here and needs a
                // GridViewHolder and a User.
                GridAdapter.GridViewHolder holder_7 = (GridAdapter.GridViewHolder) target;
                User user7 = (User) extra;
                AppNavigator.openProfileTarget(holder_7.context, user7);
                break;
        }
    }
}
