package imagetransform;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Scales an image to fill the target and crops what is left over, centred.
 */
public class CropTransformation extends CenterCrop {
}
