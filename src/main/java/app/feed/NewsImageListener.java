package app.feed;

import android.graphics.drawable.Drawable;

import com.eltelor.R;

import app.utils.ViewUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Success changes nothing. Only a failure alters the view.
 */
public final class NewsImageListener implements RequestListener<Drawable> {
    public final PostViewHolder holder;

    public NewsImageListener(PostViewHolder holder) {
        this.holder = holder;
    }

    @Override // u7.g_2
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override // u7.g_2
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // On failure the poster is made visible with the news placeholder drawable.
        ViewUtils.showViews(this.holder.userLinkPoster);
        this.holder.userLinkPoster.setImageDrawable(AppCompatResources.getDrawable(this.holder.context, R.drawable.ic_news_placeholder));
        return true;
    }
}
