package app.image;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** Centre crop of an image load, as the comment form's link preview names it. */
public class CropTransform extends CenterCrop {
}
