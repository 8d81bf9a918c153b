/*
 * Declares a decoder from a source of type T to a Resource of Z. handles reports whether the
 * source can be decoded under the given options. decode produces a resource for the requested
 * width and height. Both methods may throw IOException.
 */
package image.pipeline;

import resource.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
   boolean handles(T source, Options options) throws IOException;

   Resource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
