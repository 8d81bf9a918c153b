/*
 * Helpers for copying font data into new cache files and for memory-mapping content that a
 * resolver opens. createTempFontFile reserves a fresh file, writeResourceToFile or
 * writeStreamToFile fills it in 1 KB chunks, and closeQuietly closes streams while swallowing
 * errors. mapUriToBuffer maps a URI read-only through ResolverHelper.
 */
package typeface;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FontFileUtil {
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        StringBuilder builder = android.support.v4.media.a_2.b(".font");
        // The prefix ends with the process and thread ids, so callers on different threads build
        // different names.
        builder.append(Process.myPid());
        builder.append("-");
        builder.append(Process.myTid());
        builder.append("-");
        String prefix = builder.toString();
        // Up to 100 numbered names are tried. createNewFile returns false for a name that already
        // exists, which skips it. Null comes back when all 100 are taken or fail.
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, android.support.v4.media.b_2.a(prefix, i));
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // Try the next name.
            }
        }
        return null;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    public static boolean writeResourceToFile(int resource, Resources resources, File file) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resource);
            return writeStreamToFile(file, inputStream);
        } finally {
            // The raw resource stream is closed whether the copy succeeds, returns false or
            // throws.
            closeQuietly(inputStream);
        }
    }

    public static boolean writeStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed under StrictMode for this thread during the copy, and the
        // finally block restores the previous policy on every path.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream fileOutputStream = null;
        try {
            // Passing false opens the file in truncate mode, so any earlier content is replaced.
            fileOutputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 only at end of stream, which is the only successful exit from
                // the loop.
                if (read == -1) {
                    return true;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(fileOutputStream);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        // try-with-resources closes the stream and the descriptor after mapping; under java.nio
        // rules, an established mapping stays valid after its channel is closed.
        try (ParcelFileDescriptor descriptor = ResolverHelper.openFileDescriptor(contentResolver, uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            try (FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = fileInputStream.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static final class ResolverHelper {
        public static ParcelFileDescriptor openFileDescriptor(ContentResolver contentResolver, Uri uri, String str, CancellationSignal cancellationSignal) throws FileNotFoundException {
            return contentResolver.openFileDescriptor(uri, str, cancellationSignal);
        }
    }
}
