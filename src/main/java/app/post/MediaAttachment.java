/*
 * Serializable holder of an attachment's int type, size and path.
 */
package app.post;

import java.io.Serializable;

public final class MediaAttachment implements Serializable {
    public int type;
    public int size;
    public String path;
}
