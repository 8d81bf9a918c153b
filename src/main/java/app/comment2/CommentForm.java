/*
 * Serializable holder for a comment being written. It holds the text, a tag, the target post's id
 * and type, and optional link preview, photo, photo URL, audio, and sub-comment id.
 */
package app.comment2;

import android.graphics.Bitmap;

import app.audio.AudioData;
import app.model.LinkPreview;
import app.model.PostType;

import java.io.Serializable;

public final class CommentForm implements Serializable {
    public PostType postType;
    public String text = "";
    public String tag = "";
    public long postId;
    public LinkPreview link = new LinkPreview();
    public long subComment = 0;
    public Bitmap photo;
    public String photoUrl = "";
    public AudioData audio;

    @Override
    public String toString() {
        // The string leaves out tag, photoUrl and audio, and always prints typeMedia as null.
        return "CommentForm{" +
                "postType=" + postType +
                ", postId=" + postId +
                ", text='" + text + '\'' +
                ", photo='" + photo + '\'' +
                ", link=" + link +
                ", subComment=" + subComment +
                ", typeMedia=" + null +
                '}';
    }
}
