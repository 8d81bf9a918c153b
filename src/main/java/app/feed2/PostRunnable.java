/*
 * Runnable whose type selects the work; only type 0 does anything, and any other type returns with
 * no effect. Type 0 loads an image URL into a PostViewHolder's post photo with Glide. It
 * cross-fades over 150 ms, center-crops with 8 dp rounded corners, and reports the load result to
 * a PostPhotoRequestListener bound to the same holder.
 */
package app.feed2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.utils.DisplayUtils;

public final class PostRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object data;

    public PostRunnable(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                // target must be a PostViewHolder and data a String URL, or the casts throw.
                PostViewHolder adapter = (PostViewHolder) target;
                String url = (String) data;
                Glide.with(adapter.activity).load(url)
                        .transition(DrawableTransitionOptions.withCrossFade(150))
                        .transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(adapter.activity, 8)))
                        .listener(new PostPhotoRequestListener(adapter))
                        .into(adapter.postPhoto);
                // return and break are equivalent here, since nothing follows the switch.
                return;
            }
        }
    }

}
