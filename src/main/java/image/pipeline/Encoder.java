/*
 * Declares writing a value of type T to a file under the given options, reporting success as a
 * boolean.
 */
package image.pipeline;

import java.io.File;

public interface Encoder<T> {
   boolean encode(T data, File file, Options options);
}
