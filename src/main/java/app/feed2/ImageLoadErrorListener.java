/*
 * Image-load listener that hides the post photo (GONE) when loading fails and returns true; when
 * the image is ready it does nothing.
 */
package app.feed2;

import android.graphics.drawable.Drawable;

import app.utils.ViewUtils;
import imageload.ImageLoadListener;
import loaderrors.LoadFailure;

public final class ImageLoadErrorListener implements ImageLoadListener<Drawable> {

    public final PostViewHolder owner;

    public ImageLoadErrorListener(PostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLoadFailed(LoadFailure e) {
        ViewUtils.hideViewsGone(owner.postPhoto);
        return true;
    }

    @Override
    public void onResourceReady(Drawable resource) {
    }
}
