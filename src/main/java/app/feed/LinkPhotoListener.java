/*
 * Shows the holder's linkPhoto view when d is called, and hides it when a is called; a then
 * returns true.
 */
package app.feed;

import android.graphics.drawable.Drawable;

import app.utils.ViewUtils;

public final class LinkPhotoListener implements u7.g_2<Drawable> {
    public final PostViewHolder holder;

    public LinkPhotoListener(PostViewHolder holder) {
        this.holder = holder;
    }

    @Override // u7.g_2
    public final void d(Object obj) {
        Drawable drawable = (Drawable) obj;
        ViewUtils.showViews(this.holder.linkPhoto);
    }

    @Override // u7.g_2
    public final boolean a(e7.t_2 exception) {
        ViewUtils.hideViewsGone(this.holder.linkPhoto);
        return true;
    }
}
