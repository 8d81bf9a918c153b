package imaging;

import imagetransform.CropTransformation;

/**
 * Centre crop, as the reels list names it.
 */
public class CropTransform extends CropTransformation {
}
