/*
 * Acts on the holder's userLinkPoster only in a, which shows the view, sets the
 * ic_news_placeholder drawable and returns true; d leaves the view unchanged.
 */
package app.feed;

import android.graphics.drawable.Drawable;

import com.eltelor.R;

import app.utils.ViewUtils;

public final class NewsImageListener implements u7.g_2<Drawable> {
    public final PostViewHolder holder;

    public NewsImageListener(PostViewHolder holder) {
        this.holder = holder;
    }

    @Override // u7.g_2
    public final void d(Object obj) {
        Drawable drawable = (Drawable) obj;
    }

    @Override // u7.g_2
    public final boolean a(e7.t_2 exception) {
        ViewUtils.showViews(this.holder.userLinkPoster);
        this.holder.userLinkPoster.setImageDrawable(h.a_2.a(this.holder.context, R.drawable.ic_news_placeholder));
        return true;
    }
}
