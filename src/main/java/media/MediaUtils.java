package media;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recognises the media links that a post can show in place: YouTube and Facebook videos, and
 * direct video files.
 */
public final class MediaUtils {

    private static final Pattern YOUTUBE = Pattern.compile(
            "(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/|v/)|youtu\\.be/)([\\w-]{11})");

    private static final Pattern VIDEO_FILE = Pattern.compile(".*\\.(mp4|m3u8|webm|mkv|mov|3gp)(\\?.*)?$",
            Pattern.CASE_INSENSITIVE);

    private MediaUtils() {
    }

    /**
     * The 11-character video id of a YouTube link, or null for any other link.
     */
    public static String getYoutubeId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static boolean isFacebookVideo(String url) {
        return url != null && (url.contains("facebook.com") || url.contains("fb.watch"))
                && (url.contains("/videos/") || url.contains("/watch") || url.contains("fb.watch") || url.contains("/reel/"));
    }

    /**
     * A link straight to a video file (mp4, m3u8, webm, ...) that the player opens itself.
     */
    public static boolean isVideoUrl(String url) {
        return url != null && VIDEO_FILE.matcher(url).matches();
    }

    public static boolean isMediaUrl(String url) {
        return isVideoUrl(url);
    }

    /**
     * A web (http or https) link.
     */
    public static boolean isSupportedLink(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
