/*
 * Runs one of four UI jobs picked by kind, with target and arg cast to the types that kind needs.
 * The jobs are loading a post link image, toggling a post author's follow state, toggling a search
 * result user's follow state, and loading a country flag on the register screen. Other kinds do
 * nothing.
 */
package app.postdetail;

import androidx.core.content.ContextCompat;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.signup.RegisterActivity;

import app.model.CountryModel;
import app.model.Post2;
import app.model.PostLink;
import app.model.User;

import app.utils.ViewUtils;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public TaskRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        PostDetailAdapter.PostViewHolder holder2;
        switch (this.kind) {
            case 0:
                holder2 = (PostDetailAdapter.PostViewHolder) this.target;
                PostLink link = (PostLink) this.arg;
                // The image is center cropped, with the top corners rounded by iconSize and the
                // bottom corners left square.
                com.bumptech.glide.RequestBuilder<Drawable> request = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(holder2.context)
                        .load(link.image)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GranularRoundedCorners(holder2.iconSize, holder2.iconSize, 0f, 0f));
                // A 300 ms cross fade, a news placeholder on error and ImageLoadCallback, which
                // shows or hides linkPhoto, complete the request.
                DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade(300);
                ((com.bumptech.glide.RequestBuilder) request.transition(transition)
                        .error(R.drawable.ic_news_placeholder)).listener(new ImageLoadCallback(holder2))
                        .into(holder2.linkPhoto);
                break;
            case 1:
                holder2 = (PostDetailAdapter.PostViewHolder) this.target;
                Post2 post2 = (Post2) this.arg;
                User user = post2.author;
                // The assignment flips isFollowed and tests the new value: true shows the unfollow
                // label in gray colors, and false shows the follow label in white on the primary
                // color.
                if (user.isFollowed = !user.isFollowed) {
                    holder2.followButton.setText(holder2.context.getString(R.string.unfollow));
                    holder2.followButton.setTextColor(ContextCompat.getColor(holder2.context, R.color.gray_fafa));
                    holder2.followButton.setBackgroundColor(ContextCompat.getColor(holder2.context, R.color.gray_700));
                } else {
                    holder2.followButton.setText(holder2.context.getString(R.string.follow));
                    holder2.followButton.setTextColor(ContextCompat.getColor(holder2.context, R.color.white));
                    holder2.followButton.setBackgroundColor(ContextCompat.getColor(holder2.context, R.color.colorPrimary));
                }
                // The button changes before PostLoadTask starts on the thread pool with the
                // author.
                holder2.adapter.new PostLoadTask(user).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 2:
                SearchResultsAdapter.FollowListViewHolder holder = (SearchResultsAdapter.FollowListViewHolder) this.target;
                User user1 = (User) this.arg;
                // The user is flipped here with no view change; UserLoadTask gets the user and the
                // holder's context.
                user1.isFollowed = !user1.isFollowed;
                holder.new UserLoadTask(user1,
                        holder.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 3:
                RegisterActivity registerActivity = (RegisterActivity) this.target;
                CountryModel countryModel = (CountryModel) this.arg;
                // The flag view is made visible before Glide loads the model's language value into
                // it, center cropped with its corners rounded by 8 px.
                ViewUtils.show(registerActivity.countryFlagImage);

                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(registerActivity)
                        .load(countryModel.language).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(8)))
                        .into(registerActivity.countryFlagImage);
                break;
        }
    }
}
