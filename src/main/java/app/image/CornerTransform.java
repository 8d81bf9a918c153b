package app.image;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Rounded corners of the given radius in pixels, as the comment form's link preview names it. */
public class CornerTransform extends RoundedCorners {
    public CornerTransform(int radius) {
        super(radius);
    }
}
