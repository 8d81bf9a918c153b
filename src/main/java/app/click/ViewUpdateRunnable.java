/*
 * Applies one of six deferred updates chosen by caseIndex. The updates load an image into a
 * holder, refresh reaction counters on a news card or a post-detail row, pass a user profile to
 * the search screen, or start a search for a tapped hashtag. RecyclerClickListener builds index 3
 * and passes it to DialogHelper.runGuarded instead of running it itself. Each case casts the
 * untyped target and argument. Any index outside 0 to 5 throws a NullPointerException through
 * throw null.
 */
package app.click;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.tasks.NewsAdapter;
import app.model.Comment;
import app.model.Post;
import app.model.Post2;
import app.model.User;
import app.analytics.AppNavigator;
import app.postdetail.PostDetailAdapter;
import app.utils.ViewUtils;

public final class ViewUpdateRunnable implements Runnable {

    public final int caseIndex;
    public final Object target;
    public final Object argument;

    public ViewUpdateRunnable(int caseIndex, Object target, Object argument) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) target;
                Comment comment = (Comment) argument;
                // The Glide request is bound to the adapter's activity rather than the holder's
                // context.
                Activity activity = holder.adapter.activity;
                Glide.with(activity)
                        .load(comment.cover)
                        .centerCrop()
                        .into(holder.imgLinkPhoto);
                break;

            case 1:
                NewsAdapter.BlockViewHolder holder6 = (NewsAdapter.BlockViewHolder) target;
                User user6 = (User) argument;
                ((RequestBuilder) ((RequestBuilder) Glide.with(holder6.context)
                        .load(user6.photo)
                        .centerCrop())
                        .placeholder(R.drawable.ic_pic_placeholder))
                        .into(holder6.sourcePhoto);
                break;

            case 2:
                NewsAdapter.MainViewHolder viewHolder = (NewsAdapter.MainViewHolder) target;
                Post2 post2 = (Post2) argument;

                // The toggle runs first, so the counts read next are the updated ones.
                viewHolder.adapter.cardHelper.toggleDislike(post2);

                TextView likeCount = viewHolder.likeText;
                int likes = post2.likeCount;
                likeCount.setText(ViewUtils.formatCompactNumber(likes));

                // The dislike text shows shareCount through formatCount, while the like text above
                // uses formatCompactNumber.
                viewHolder.dislikeText.setText(ViewUtils.formatCount(Integer.valueOf(post2.shareCount)));

                // Styling comes last, after both counters show the toggled post.
                viewHolder.applyReactionStyle(post2);
                break;

            case 3:
                PostDetailAdapter.PostViewHolder holder_3 = (PostDetailAdapter.PostViewHolder) target;
                Post2 post = (Post2) argument;

                // refreshPost runs before the counters are read, so the views show the post's
                // values after that call.
                holder_3.adapter.adHelper.refreshPost(post);

                // A zero count hides its view entirely rather than showing 0. Any non-zero count
                // is shown through formatCompactNumber. The like counter below follows the same
                // rule.
                if (post.shareCount == 0) ViewUtils.hide(holder_3.dislikeCount);
                else {
                    ViewUtils.show(holder_3.dislikeCount);
                    holder_3.dislikeLabel.setText(ViewUtils.formatCompactNumber(post.shareCount));
                }

                if (post.likeCount == 0) ViewUtils.hide(holder_3.likeCountView);
                else {
                    ViewUtils.show(holder_3.likeCountView);
                    holder_3.likeLabel.setText(ViewUtils.formatCompactNumber(post.likeCount));
                }

                // The statistics row and its divider hide only when likes, shares, views and
                // comments are all zero. For example, 0 likes, 0 shares and 2 comments keep the
                // row visible while the like and dislike counters stay hidden.
                if (post.likeCount == 0 && post.shareCount == 0 && post.viewCount == 0 && post.commentCount == 0)
                    ViewUtils.hide(holder_3.statics, holder_3.reactionsDivider);
                else ViewUtils.show(holder_3.statics, holder_3.reactionsDivider);

                holder_3.updateReactions(post);
                break;

            case 4:
                SearchExploreActivity activity4 = (SearchExploreActivity) target;
                app.model2.UserProfile post4 = (app.model2.UserProfile) argument;
                activity4.navigateAfterLogin(post4);
                break;

            case 5:
                String hashtag = (String) target;
                TextView textView = (TextView) argument;
                // replace removes every '#', not just a leading one, so "#a#b" becomes the query
                // "ab".
                String query = hashtag.replace("#", "");
                Bundle bundle = new Bundle();
                bundle.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", query);

                // The TextView's context is cast straight to Activity, so it must be an Activity
                // itself; any other context throws ClassCastException here.
                AppNavigator.startActivityWithBundle(
                        (Activity) textView.getContext(),
                        SearchExploreActivity.class,
                        bundle
                );
                break;

            default:
                // Unknown indexes throw a NullPointerException, unlike ActionRunnable and
                // ImageLoadRunnable, which do nothing for them.
                throw null;
        }
    }
}
