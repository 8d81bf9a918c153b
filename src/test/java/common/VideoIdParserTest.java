/*
 * Checks that VideoIdParser.extractVideoId pulls the numeric id out of several forms of video
 * address, including a percent-encoded one, and gives null for an address without a video or for
 * null.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class VideoIdParserTest {

    @Test
    public void findsTheVideoIdInTheAddressFormsOfAFacebookVideo() {
        assertEquals("1234", VideoIdParser.extractVideoId("https://www.facebook.com/somepage/videos/1234/"));
        assertEquals("1234", VideoIdParser.extractVideoId("https://www.facebook.com/somepage/videos/a-title/1234"));
        assertEquals("5678", VideoIdParser.extractVideoId("https://www.facebook.com/watch/?v=5678"));
        // The address the post screen strips of its login prefix keeps its query encoded.
        assertEquals("5678", VideoIdParser.extractVideoId("https%3A%2F%2Fwww.facebook.com%2Fwatch%2F%3Fv%3D5678"));
    }

    @Test
    public void anAddressWithoutAVideoGivesNoId() {
        assertNull(VideoIdParser.extractVideoId("https://www.facebook.com/somepage"));
        // A null address gives null, not an exception.
        assertNull(VideoIdParser.extractVideoId(null));
    }
}
