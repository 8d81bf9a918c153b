/*
 * Loads a link card's image into a post-detail row with Glide: run reads the holder and link
 * stored at construction, applies CenterCrop and then l7.s_2 built from the holder's padding,
 * cross-fades over 150 ms, hands load events to the holder's NewsImageListener, and draws into
 * userLinkPoster.
 */
package app.feed;

import app.model2.PostLink;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Loads a link card's image into a post-detail row. It was kind 0 of the merged
 * app.feed.BackgroundTaskRunnable, which keeps the built kinds.
 */
public final class LinkImageLoadRunnable implements Runnable {

    /**
     * Typed as Object but only ever set from a PostViewHolder, which run casts back.
     */
    public final Object target;

    public final Object payload;

    public LinkImageLoadRunnable(PostViewHolder target, PostLink payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // These casts cannot fail, because the constructor accepts only a PostViewHolder and a
        // PostLink.
        PostViewHolder holder = (PostViewHolder) target;
        PostLink link = (PostLink) payload;

        ((RequestBuilder) Glide.with(holder.context)
                .load(link.image)
                .transform(
                        new CenterCrop(), new l7.s_2(0.0F, holder.padding, holder.padding, 0.0F)))
                .transition(DrawableTransitionOptions.withCrossFade(150))
                .listener(new PostViewHolder.NewsImageListener(holder))
                .into(holder.userLinkPoster);
    }
}
