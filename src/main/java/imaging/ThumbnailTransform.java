package imaging;

import imagetransform.CropTransformation;

/**
 * A reel's thumbnail fills its frame: centre crop.
 */
public class ThumbnailTransform extends CropTransformation {
}
