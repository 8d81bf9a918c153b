package imaging;

import imagetransform.RoundedTransformation;

/**
 * Rounded corners of radius pixels, as the reels list names it.
 */
public class CornerTransform extends RoundedTransformation {
    public CornerTransform(int radius) {
        super(radius);
    }
}
