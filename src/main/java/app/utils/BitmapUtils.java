package app.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for uploads.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The bitmap as a JPEG, base64 without line breaks: the "file" part of an upload.
     */
    public static String toBase64(Bitmap bitmap) {
        return Base64.encodeToString(compress(bitmap), Base64.NO_WRAP);
    }

    /**
     * The bitmap as JPEG bytes.
     */
    public static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The first frame of the video at uri, for the posting screen's preview. */
    public static Bitmap extractVideoFrame(android.content.Context context, android.net.Uri uri) throws java.io.IOException {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime(0);
        } finally {
            retriever.release();
        }
    }

    /**
     * The photo turned upright by its Orientation tag (see ImageUtils.rotateByExif); null when the
     * tag cannot be read.
     */
    public static Bitmap fixOrientation(Bitmap bitmap) {
        return app.util2.ImageUtils.rotateByExif(bitmap);
    }

    /** The picked images as bitmaps (see ImageUtils.loadBitmaps), in the order of the uris. */
    public static java.util.ArrayList loadImages(android.content.Context context, java.util.List uris) throws java.io.IOException {
        return app.util2.ImageUtils.loadBitmaps(context, uris);
    }

    /** The bitmap as base64 for an upload, as ImageUtils.encodeToBase64. */
    public static String encodeToBase64(Bitmap bitmap) {
        return app.util2.ImageUtils.encodeToBase64(bitmap);
    }
}
