package app.feed6;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.eltelor.R;

import com.bumptech.glide.load.engine.GlideException;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Listener for the poster request. When onLoadFailed runs, it puts a placeholder bitmap into the poster and
 * returns true.
 */
public final class FallbackImageListener implements RequestListener<Drawable> {
    public final FeedAdapter.BlockViewHolder holder;

    public FallbackImageListener(FeedAdapter.BlockViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Get the default resource
        Bitmap bitmap = BitmapFactory.decodeResource(
                holder.context.getResources(),
                R.drawable.ic_news_placeholder
        );

        Resources res = holder.context.getResources();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(res, bitmap);

        // Uses the same cardPaddingSide value that the poster request passes to its
        // transformation.
        drawable.setCornerRadius(holder.cardPaddingSide);

        holder.posterImage.setImageDrawable(drawable);

        return true;
    }
}
