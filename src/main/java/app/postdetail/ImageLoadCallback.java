package app.postdetail;

import android.graphics.drawable.Drawable;

import app.utils.ViewUtils;

/**
 * a() shows linkPhoto and b() hides it, so the view follows the last callback.
 */
public final class ImageLoadCallback implements k6.f_2<Drawable> {
    public final PostDetailAdapter.PostViewHolder owner;

    public ImageLoadCallback(PostDetailAdapter.PostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object resource) {
        ViewUtils.show(owner.linkPhoto);
    }

    @Override
    public final void b() {
        ViewUtils.hide(owner.linkPhoto);
    }
}
