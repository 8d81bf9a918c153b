/*
 * Serializable draft of a post that the rest of the app fills in and reads back through plain
 * getters. It holds the text, a photo string and Bitmap, a city, link preview fields, a gif, an
 * optional Poll, an audio length, a timestamp, a published flag and the video-processing results.
 * Nothing is validated, derived or copied here: callers set the public fields directly, and the
 * getters return them as they are.
 */
package app.form;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class PostForm implements Serializable {
    public String text;
    public String photo;
    public String city;
    public String linkUrl;
    public String linkTitle;
    public String linkPhoto;
    public String linkDescription;
    /**
     * Kept next to the photo string; both can be set at the same time, since neither setter clears
     * the other.
     */
    public Bitmap photoBitmap;
    /** Length of the recorded audio whose upload URL is linkUrl. */
    public long audioDuration;
    public long timestamp;
    /**
     * Starts as an empty string, unlike the other string fields, which start null, so getGif
     * returns "" until a gif is assigned.
     */
    public String gif = "";
    /**
     * Null unless a poll is attached; no Poll is created by default.
     */
    public Poll poll;
    /**
     * False for a newly built form until a caller sets it.
     */
    public boolean published;
    /** Set by the video processor: the uploaded video and its thumbnail, and the local file it replaces. */
    public String videoUrl;
    public String thumbnailUrl;
    public String mediaUrl;
    public String localMedia;

    public String getText() {
        return text;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCity() {
        return city;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkPhoto() {
        return linkPhoto;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getGif() {
        return gif;
    }

    public Poll getPoll() {
        return poll;
    }

    public boolean isPublished() {
        return published;
    }

    /**
     * Lists the text, photo, link fields, bitmap and gif; poll, timestamp, audio, video and
     * published are not included.
     */
    @Override
    public String toString() {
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
                ", typeMedia=" + null +
                '}';
    }
}
