/*
 * File helpers: copy a Uri's content into the app's external files folder and return its path,
 * delete such a copy and send a media-scan intent for it, and copy a raw resource into a given
 * file. Each copy moves 1024-byte chunks until read signals end of stream.
 */
package app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import broadcast.LocalBroadcast;
import androidx.documentfile.provider.DocumentFile;
import logging.Logger2;

public final class FileUtils
{
    public static String copyUriToTempFile(final Context context, final Uri uri) {
        File file = null;
        try {
            String s2;
            String s = s2 = DocumentFile.fromSingleUri(context, uri).getName();
            // A source with no display name gets the fixed name input.mp4, so two nameless sources
            // share one path and the later copy replaces the earlier one.
            if (s == null || s.isEmpty()) {
                s2 = "input.mp4";
            }
            final InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            try (openInputStream) {
                // Only the last path segment of the provider's name is used, so the copy stays in the app folder
                file = new File(context.getExternalFilesDir((String)null), new File(s2).getName());
                // FileOutputStream truncates, so an existing file of the same name is overwritten,
                // not appended to.
                final FileOutputStream fileOutputStream = new FileOutputStream(file);
                try (fileOutputStream) {
                    final byte[] array = new byte[1024];
                    while (true) {
                        final int read = openInputStream.read(array);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(array, 0, read);
                    }
                    fileOutputStream.flush();
                    s = file.getAbsolutePath();
                    return s;
                }
            }
        }
        catch (Exception ex) {
            // Any exception gives an empty string instead of a path, so callers must test for ""
            // before using the result.
            ex.printStackTrace();
            return "";
        }
    }
    
    public static void deleteTempFile(final Context context, final String s) {
        try {
            final File file = new File(s);
            // A false result, such as for a path with no file, is only logged; the scan intent is
            // sent either way.
            final boolean delete = file.delete();
            Logger2.log("deleteTempFolder " + file.getAbsolutePath() + " isFileDeleted: " + delete);
            LocalBroadcast.getInstance(context).sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void copyRawResourceToFile(final int n, final Resources resources, final File file) throws IOException {
        final InputStream openRawResource = resources.openRawResource(n);
        try (openRawResource) {
            // An existing target is deleted first, and the result of that delete isn't checked.
            if (file.exists()) {
                file.delete();
            }
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                final byte[] array = new byte[1024];
                while (true) {
                    final int read = openRawResource.read(array);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(array, 0, read);
                }
            }
            catch (IOException ex) {
                // A copy error is printed and swallowed while flush and close still run in
                // finally, so the method returns normally even if the copy stopped early.
                ex.printStackTrace();
            }
            finally {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }
    }
}
