package app.image;

import imagetransform.RoundedTransformation;

/** Rounded corners of the given radius in pixels, under the name the link previews name it. */
public class RoundedCornersTransform extends RoundedTransformation {
    public RoundedCornersTransform(int radius) {
        super(radius);
    }
}
