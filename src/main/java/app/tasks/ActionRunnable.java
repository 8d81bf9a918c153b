/*
 * Performs one of three view updates chosen by the int passed first to the constructor, casting
 * target and payload to the types that case expects. Kind 0 shows or hides a news block's link
 * image, kind 1 loads an embedded post photo with rounded corners, and kind 2 opens a dialog for a
 * user from a search result row. Any other kind does nothing, because the switch has no default
 * branch.
 */
package app.tasks;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import app.utils.DialogHelper;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.model.PostLink;
import app.model.User;
import app.postdetail.PostDetailAdapter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchResultsAdapter;
import app.model.Post;

/**
 * A helper runnable used for multiple ui tasks.
 * It holds a value that selects the task and two objects that carry its data.
 * Kind 3, of another app version, stands beside it as PhoneSignInRouteRunnable.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int data;

    public ActionRunnable(int data1, Object f1, Object data2) {
        data = data1;
        target = f1;
        payload = data2;
    }

    @Override
    public final void run() {
        switch (data) {
            case 0:
                // Kind 0 needs a NewsAdapter.BlockItemViewHolder target and a PostLink payload; a
                // mismatched pair fails here with ClassCastException.
                NewsAdapter.BlockItemViewHolder holder2 = (NewsAdapter.BlockItemViewHolder) this.target;
                PostLink link = (PostLink) payload;
                // An empty image string hides the photo view. The else branch shows it again
                // before loading, since the same holder may have been hidden on an earlier bind. A
                // failed load falls back to the news placeholder.
                if(link.image.isEmpty()) ViewUtils.hide(holder2.linkPhoto);
                else{
                    ViewUtils.show(holder2.linkPhoto);
                    Glide
                            .with(holder2.context)
                            .load(link.image)
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .error(R.drawable.ic_news_placeholder)
                            .into(holder2.linkPhoto);
                }
                break;

            case 1:
                PostDetailAdapter.PostViewHolder holder1 = (PostDetailAdapter.PostViewHolder) this.target;
                String url = (String) payload;
                // CenterCrop runs before RoundedCorners, so the image is first cropped to fill the
                // view and then rounded with a radius of holder1.iconSize pixels.
                com.bumptech.glide.RequestBuilder<Drawable> request = Glide
                        .with(holder1.context)
                        .load(url)
                        .transform(new CenterCrop(), new RoundedCorners(holder1.iconSize));
                DrawableTransitionOptions options = new DrawableTransitionOptions();
                // The cross-fade into the photo view lasts 300 milliseconds.
                options.crossFade(300);
                request.transition(options).into(holder1.postPhotoEmbedded);
                break;

            case 2:
                SearchResultsAdapter.FollowListViewHolder holder = (SearchResultsAdapter.FollowListViewHolder) this.target;
                User user = (User) payload;
                // DialogHelper receives the follow-list holder's activity and fragment manager,
                // plus an app.postdetail.TaskRunnable of kind 2 carrying the same holder and user.
                DialogHelper.show(holder.adapter.activity, holder.adapter.fragmentManager, new app.postdetail.TaskRunnable(2, holder, user));
                break;

        }
    }
}
