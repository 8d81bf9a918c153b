/*
 * Runs a deferred Glide image load whose target depends on kind. Kind 0 loads a post link's image
 * into a post holder's link thumbnail and reports the result to ProgressVisibilityCallback. Kind 1
 * loads a user's avatar into a given ImageView for a following row. The three Object slots are
 * cast per kind: first is the holder, second is the data (link or user), and third is the post or
 * the target view.
 */
package app.comment.ui;

import android.widget.ImageView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.explore.adapter.ExploreAdapter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.model.Post2;
import app.model.PostLink;
import app.model.User;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.util2.ResourceUtils;

import java.io.Serializable;

public final class ImageLoadRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;


    /**
     * Unlike the other runnables here, kind comes last, and second must be Serializable.
     */
    public ImageLoadRunnable(Object first, Serializable second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PostViewHolder holder = (PostViewHolder)first;
                PostLink link = (PostLink)second;
                Post2 post = (Post2)third;

                // 8 dp is converted to pixels for the device density (16 px at density 2.0, for
                // example). The corners are rounded after the center crop, so they round the
                // cropped image.
                int cornerRadius = ResourceUtils.dpToPx(holder.context, 8);
                ((RequestBuilder)((RequestBuilder)Glide.with(holder.context)
                        .load(link.image)
                        .transform(new CenterCrop(),
                        new RoundedCorners(cornerRadius))
                        ).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.ic_news_placeholder))
                        .listener(new ProgressVisibilityCallback(post, link, holder)).into(holder.linkPhoto);
                break;
            case 1:
                ExploreAdapter.FollowingViewHolder followingViewHolder = (ExploreAdapter.FollowingViewHolder)first;
                User user = (User)second;
                ImageView imageView = (ImageView)third;

                ((RequestBuilder)((RequestBuilder)Glide.with(followingViewHolder.context)
                        .load(user.photo).centerCrop())
                        .placeholder(R.drawable.ic_pic_placeholder))
                        .into(imageView);
                break;
            default:
                // Throwing null raises a NullPointerException, so any kind other than 0 or 1 fails
                // here.
                throw null;
        }
    }
}
