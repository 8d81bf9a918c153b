/*
 * Serializable holder for one attachment's id, pixel size, sensitivity flag, url, title and image
 * string.
 */
package app.model;

import java.io.Serializable;

public final class Attachment implements Serializable {
    public int id, width, height;
    public boolean isSensitive;
    public String url;
    public String title;

    public String image;

}
