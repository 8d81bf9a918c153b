package app.image;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Rounded corners of the given radius in pixels, as the link previews name it. */
public class RoundedCornersTransform extends RoundedCorners {
    public RoundedCornersTransform(int radius) {
        super(radius);
    }
}
