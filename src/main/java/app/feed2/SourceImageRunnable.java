package app.feed2;

import com.eltelor.R;
import com.bumptech.glide.Glide;

import app.model2.User;

/**
 * Loads a source's photo into the holder's user photo, with the placeholder shown meanwhile.
 * source must be non-null, since its photo is read directly.
 */
public final class SourceImageRunnable implements Runnable {
    public final EmbeddedPostHolder holder;
    public final User source;

    public SourceImageRunnable(EmbeddedPostHolder holder, User source) {
        this.holder = holder;
        this.source = source;
    }

    @Override
    public void run() {
        EmbeddedPostHolder holder = this.holder;
        User source = this.source;

        int photoPlaceholder = R.drawable.ic_pic_placeholder;
        Glide.with(holder.context).load(source.photo).centerCrop()
                .placeholder(photoPlaceholder).into(holder.userPhoto);
    }

}
