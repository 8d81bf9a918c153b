/*
 * Declares a keyed step that turns a Resource into another one for a target width and height.
 * Because it is a Key, it also feeds itself into digests.
 */
package image.pipeline;

import resource.Resource;

public interface Transformation<T> extends Key {
   Resource transform(com.bumptech.glide.h_2 glide, Resource resource, int width, int height);
}
