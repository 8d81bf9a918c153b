/*
 * Serializable holder for a post being composed: location, text, photo, link preview, GIF, and the
 * media and video upload fields.
 */
package app.comment3;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class PostForm implements Serializable {

    public String city;
    public String text;
    public String photo;
    public String linkUrl;
    public String linkTitle;
    public String linkPhoto;
    public String linkDescription;

    public Bitmap photoBitmap;

    /**
     * gif starts as an empty string, while every other field starts null.
     */
    public String gif = "";
    /** Set by the video processor: the uploaded video and its thumbnail, and the local file it replaces. */
    public String videoUrl;
    public String thumbnailUrl;
    public String mediaUrl;
    public String localMedia;

    @Override
    public String toString() {
        // city prints as the constant 0 and typeMedia as null, whatever the fields hold, and the
        // video and media fields are not printed.
        return "PostForm{" +
                "city=" + 0 +
                ", text='" + text + '\'' +
                ", photo='" + photo + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", linkTitle='" + linkTitle + '\'' +
                ", linkPhoto='" + linkPhoto + '\'' +
                ", linkDescription='" + linkDescription + '\'' +
                ", photoBitmap=" + photoBitmap +
                ", gif='" + gif + '\'' +
                ", typeMedia=null" +
                '}';
    }
}
