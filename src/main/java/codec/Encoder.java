package codec;

/**
 * Text encodings of binary data sent to the server.
 */
public final class Encoder {

    private Encoder() {
    }

    /**
     * The bytes as base64 text with the given android.util.Base64 flags (1: no padding).
     */
    public static String encode(int flags, byte[] data) {
        return android.util.Base64.encodeToString(data, flags);
    }
}
