package app.comment3;

import java.io.Serializable;

/**
 * Saved draft of a post, holding only its photo, text and city.
 */
public final class DraftPost
            implements Serializable {

        public String photo;
        public String text;
        public String city;
        // A shared video's URI, which the post form restores as its video.
        public String url;

    }
