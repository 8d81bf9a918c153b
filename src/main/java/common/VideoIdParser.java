package common;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the numeric id of a Facebook video in a video address, such as
 * https://www.facebook.com/page/videos/123 or https://www.facebook.com/watch/?v=123.
 */
public final class VideoIdParser {
    private static final Pattern VIDEO_ID = Pattern.compile("(?:/videos/(?:[^/?]+/)?|[?&]v=|/reel/|[?&]video_id=)(\\d+)");

    private VideoIdParser() {
    }

    /**
     * Returns null when the address names no video.
     */
    public static String extractVideoId(String url) {
        if (url == null) {
            return null;
        }
        String decoded;
        try {
            decoded = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            decoded = url;
        }
        Matcher matcher = VIDEO_ID.matcher(decoded);
        return matcher.find() ? matcher.group(1) : null;
    }
}
