/*
 * Fallback for a failed poster image load in a feed block row: it shows a bundled placeholder
 * wrapped by i_2 and passed cardPaddingSide through b.
 */
package app.feed6;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.eltelor.R;

import e7.t_2;

import j0.i_2;
import j0.j_2;

public final class FallbackImageListener implements u7.g_2<Drawable> {
    public final FeedAdapter.BlockViewHolder holder;

    public FallbackImageListener(FeedAdapter.BlockViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void d(Object resource) {
        Drawable drawable = (Drawable) resource;
    }

    /**
     * On failure, decodes the placeholder bitmap from resources and sets it on the holder's poster
     * view. It returns true after placing the image itself.
     */
    @Override
    public boolean a(t_2 e) {
        // Get the default resource
        Bitmap bitmap = BitmapFactory.decodeResource(
                holder.context.getResources(),
                R.drawable.ic_news_placeholder
        );

        Resources res = holder.context.getResources();
        j_2 drawable = new i_2(res, bitmap);

        drawable.b(holder.cardPaddingSide);

        holder.posterImage.setImageDrawable(drawable);

        return true;
    }
}
