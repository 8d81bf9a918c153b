/*
 * An Encoder for Resources of T that also chooses an EncodeStrategy, which may depend on the
 * options.
 */
package image.pipeline;

import resource.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
   EncodeStrategy getEncodeStrategy(Options options);
}
