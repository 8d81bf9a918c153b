/*
 * Runs one of several UI updates chosen by the constructor's first argument. Kind 0 loads a user's
 * photo into a news block, kind 2 refreshes a post's reaction counts, kind 3 hands a user profile
 * to the sign-in dialog, and kind 4 opens search for a hashtag. Each case casts target and data to
 * fixed types, so a mismatched pair fails with ClassCastException. Any other kind, including 1,
 * reaches the default branch, which ends by throwing.
 */
package app.tasks;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.analytics.AppNavigator;
import app.model.ConstantNames;
import app.model.Post;
import app.model.Post2;
import app.model.User;
import app.postdetail.PostDetailAdapter;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.signup.DialogSignInContinue;

public final class EventRunnable implements Runnable {
    public final int field;
    public final Object target;
    public final Object data;

    /**
     * The second argument becomes target and the third becomes data; each case casts them to fixed
     * types.
     * Kind 1, the follow-list toggle, stands beside it as FollowToggleRunnable.
     */
    public EventRunnable(int f, Object data1, Object data2) {
        field = f;
        target = data1;
        data = data2;
    }

    @Override
    public void run() {
        switch (field) {
            case 0:
                NewsAdapter.BlockItemViewHolder holder2 = (NewsAdapter.BlockItemViewHolder) this.target;
                User user = (User) data;
                // The placeholder is shown while the user's photo loads into the source photo
                // view.
                Glide
                        .with(holder2.context)
                        .load(user.photo)
                        .centerCrop()
                        .placeholder(R.drawable.ic_pic_placeholder)
                        .into(holder2.sourcePhoto);
                break;

            case 2:
                PostDetailAdapter.PostViewHolder holder1 = (PostDetailAdapter.PostViewHolder) this.target;
                Post2 news = (Post2) data;
                // The post is handed to the adapter's adHelper before any of the count views are
                // changed.
                holder1.adapter.adHelper.track(news);
                // Each count view is hidden when its count is zero and otherwise shown with the
                // text from ViewUtils.formatCompactNumber. The dislike view and label are driven
                // by shareCount.
                if (news.shareCount == 0) ViewUtils.hide(holder1.dislikeCount);
                else {
                    ViewUtils.show(holder1.dislikeCount);
                    holder1.dislikeLabel.setText(ViewUtils.formatCompactNumber(news.shareCount));
                }
                if (news.likeCount == 0) ViewUtils.hide(holder1.likeCountView);
                else {
                    ViewUtils.show(holder1.likeCountView);
                    holder1.likeLabel.setText(ViewUtils.formatCompactNumber(news.likeCount));
                }
                // The statistics row and its divider are hidden only when likes, shares, views and
                // comments are all zero. For example, counts 0, 0, 5, 0 keep the row visible
                // because of the five views.
                if (news.likeCount == 0 && news.shareCount == 0 && news.viewCount == 0 && news.commentCount == 0)
                    ViewUtils.hide(holder1.statics, holder1.reactionsDivider);
                else ViewUtils.show(holder1.statics, holder1.reactionsDivider);
                holder1.updateReactions(news);
                break;
            case 3:
                DialogSignInContinue sign = (DialogSignInContinue) this.target;
                int f1 = DialogSignInContinue.DEFAULT_INDEX;
                app.model2.UserProfile post = (app.model2.UserProfile) data;
                // Kind 3 passes the UserProfile in data to the dialog's handleSignInResponse.
                sign.handleSignInResponse(post);
                break;
            case 4:
                String htag = (String) this.target;
                TextView tv = (TextView) data;
                // replace removes every '#', not only a leading one, so "#news#" becomes "news"
                // before it is stored as the search query.
                String tagWithoutHash = htag.replace("#", "");
                Bundle searchBundle = new Bundle();
                searchBundle.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", tagWithoutHash);
                // The TextView's context must be an Activity, otherwise this cast throws
                // ClassCastException.
                AppNavigator.startActivityWithBundle((Activity) tv.getContext(), SearchExploreActivity.class, searchBundle);
                break;
            default:
                // Every unhandled kind calls ConstantNames.requireNull on target and then throws
                // NullPointerException.
                ConstantNames.requireNull(this.target);
                throw new NullPointerException();
        }
    }
}
