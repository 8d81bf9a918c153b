/*
 * Loads a PostLink's image into a PostViewHolder's linkPhoto view with Glide, using l7.i_2 and an
 * l7.s_2 that takes the holder's padding for all four of its arguments. The request also gets
 * n7.d_2 options holding a w7.a_2 built from 300, the news placeholder drawable, and a
 * LinkPhotoListener bound to the same holder.
 */
package app.feed;

import android.graphics.drawable.Drawable;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model2.PostLink;

public final class AvatarLoader implements Runnable {

    public final PostViewHolder fragment;
    public final PostLink imageInfo;

    public AvatarLoader(PostViewHolder fragment, PostLink imageInfo) {
        this.fragment = fragment;
        this.imageInfo = imageInfo;
    }

    @Override
    public final void run() {
        PostViewHolder fragment = this.fragment;
        PostLink imageInfo = this.imageInfo;
        // A single padding value feeds every l7.s_2 argument, so any change to the holder's
        // padding changes all four.
        float radius = fragment.padding;
        RequestBuilder<Drawable> request = (RequestBuilder) Glide.e(fragment.context)
                .k(imageInfo.image)
                .x(
                        new l7.i_2(),
                        new l7.s_2(radius, radius, radius, radius));
        n7.d_2 transitionOptions = new n7.d_2();
        transitionOptions.y = new w7.a_2(300);
        ((RequestBuilder) request.H(transitionOptions).h(R.drawable.ic_news_placeholder))
                .z(new LinkPhotoListener(fragment))
                .D(fragment.linkPhoto);
    }
}
