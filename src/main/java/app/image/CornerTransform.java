package app.image;

import imagetransform.RoundedTransformation;

/** Rounded corners of the given radius in pixels, under the name the Headlines rows name it. */
public class CornerTransform extends RoundedTransformation {
    public CornerTransform(int radius) {
        super(radius);
    }
}
