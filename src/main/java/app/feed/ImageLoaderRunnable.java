/*
 * Loads a URL into a PostViewHolder's postPhoto with Glide, applying an l7.r and an l7.a0_2 built
 * from the holder's padding.
 */
package app.feed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ImageLoaderRunnable implements Runnable {

    public final PostViewHolder fragment;
    public final String url;

    public ImageLoaderRunnable(PostViewHolder fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void run() {
        PostViewHolder fragment = this.fragment;
        String url = this.url;

        ((RequestBuilder) Glide.e(fragment.context)
                .k(url)
                .x(
                        new l7.r(), new l7.a0_2(fragment.padding)))
                .D(fragment.postPhoto);
    }
}
