package api;

import okhttp3.MediaType;

/**
 * Values shared by the app's HTTP uploads.
 */
public final class HttpConstants {
    /** The type sent with an uploaded media file: its bytes as they are. */
    public static final MediaType MEDIA_TYPE = MediaType.get("application/octet-stream");

    private HttpConstants() {
    }
}
