/*
 * Serializable value for one audio clip: its file path, its duration in milliseconds, display
 * text, an icon URL, and the comment and post ids it belongs to. The recorder dialog builds one
 * from its current path and duration whenever a take is loaded or published.
 */
package app.audio;

import java.io.Serializable;

public final class AudioData implements Serializable {
    public String path;
    public long duration;
    public String title = "";
    public String subtitle = "";
    public String iconUrl = "";
    public long commentId;
    public long postId;

    public AudioData(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    @Override
    public final String toString() {
        return "AudioData{" +
                "path='" + path + '\'' +
                ", duration=" + duration +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", commentId=" + commentId +
                ", postId=" + postId +
                '}';
    }
}
