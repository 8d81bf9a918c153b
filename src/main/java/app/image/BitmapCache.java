/*
 * Declares getters for a Bitmap, its dimensions, sizes and a ByteBuffer, plus trim and clear.
 */
package app.image;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface BitmapCache {

    int getHeight();

    int getMaxSize();

    Bitmap getBitmap();

    int getSize();

    int getWidth();

    void trim();

    void clear();

    ByteBuffer getBuffer();

    interface Listener {
    }
}
