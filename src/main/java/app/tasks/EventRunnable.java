package app.tasks;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import app.analytics.AppNavigator;
import adapters.FollowAdapter;
import app.model.Attachment;
import app.model.ConstantNames;
import app.model.Post;
import app.model.Post2;
import app.model.User;
import app.postdetail.PostDetailAdapter;
import app.settings.SettingsDatabase;
import analytics.AnalyticsTracker;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.facebook.internal.d0_2;

public final class EventRunnable implements Runnable {
    public final int field;
    public final Object target;
    public final Object data;

    /**
     * The second argument becomes target and the third becomes data; each case casts them to fixed
     * types.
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
                Glide
                        .with(holder2.context)
                        .load(user.photo)
                        .centerCrop()
                        .placeholder(R.drawable.ic_pic_placeholder)
                        .into(holder2.sourcePhoto);
                break;

            case 1:
                FollowAdapter.FollowViewHolder holder = (FollowAdapter.FollowViewHolder) this.target;
                Attachment follow = (Attachment) data;
                int f = FollowAdapter.FollowViewHolder.DEFAULT_TYPE;
                // toggle the follow state and store it
                boolean followed = (follow.isFollowed = !follow.isFollowed);
                // followed already holds the toggled value, so false means the user just
                // unfollowed and the stored row is deleted.
                if (!followed) {
                    SettingsDatabase.deleteRows(follow.id, "SocialFollowing", "id");
                } else {
                    ContentValues values = new ContentValues();
                    values.put("id", follow.id);
                    values.put("username", follow.username);
                    values.put("photo", follow.photo);
                    values.put("isFollowed", follow.isFollowed);
                    // CONFLICT_REPLACE makes a repeated follow replace the conflicting row instead
                    // of failing the insert.
                    AnalyticsTracker.database.insertWithOnConflict("SocialFollowing", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                // The view is rebound from the local state before FollowTask runs, so the toggle
                // shows at once.
                holder.bindFollow(follow);
                holder.outer.new FollowTask(follow).execute();
                break;

            case 2:
                PostDetailAdapter.PostViewHolder holder1 = (PostDetailAdapter.PostViewHolder) this.target;
                Post2 news = (Post2) data;
                holder1.adapter.adHelper.track(news);
                if (news.shareCount == 0) ViewUtils.hide(holder1.dislikeCount);
                else {
                    ViewUtils.show(holder1.dislikeCount);
                    d0_2.f(news.shareCount, holder1.dislikeLabel);
                }
                if (news.likeCount == 0) ViewUtils.hide(holder1.likeCountView);
                else {
                    ViewUtils.show(holder1.likeCountView);
                    d0_2.f(news.likeCount, holder1.likeLabel);
                }
                // The statistics row and its divider are hidden only when all four counters are
                // zero.
                if (news.likeCount == 0 && news.shareCount == 0 && news.viewCount == 0 && news.commentCount == 0)
                    ViewUtils.hide(holder1.statics, holder1.reactionsDivider);
                else ViewUtils.show(holder1.statics, holder1.reactionsDivider);
                holder1.updateReactions(news);
                break;
            case 3:
                DialogSignInContinue sign = (DialogSignInContinue) this.target;
                int f1 = DialogSignInContinue.DEFAULT_INDEX;
                app.model2.UserProfile post = (app.model2.UserProfile) data;
                sign.handleSignInResponse(post);
                break;
            case 4:
                String htag = (String) this.target;
                TextView tv = (TextView) data;
                // Removes every '#', not only a leading one: "#a#b" becomes "ab".
                String tagWithoutHash = htag.replace("#", "");
                Bundle searchBundle = new Bundle();
                searchBundle.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", tagWithoutHash);
                // The TextView's context must be an Activity, or the cast throws
                // ClassCastException.
                AppNavigator.startActivityWithBundle((Activity) tv.getContext(), SearchExploreActivity.class, searchBundle);
                break;
            default:
                // If requireNull returns, this case always throws, so only field values 0 to 4
                // complete normally.
                ConstantNames.requireNull(this.target);
                throw new NullPointerException();
        }
    }
}
