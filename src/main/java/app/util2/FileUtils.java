/*
 * Provides two file helpers: one deletes a file and asks for a media rescan of its path, and the
 * other copies a raw resource into a file in 1024-byte chunks.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import broadcast.LocalBroadcaster;
import logging.Logger2;

public final class FileUtils
{
    public static void deleteTempFile(final Context context, final String path)
    {
        try
        {
            final File file = new File(path);
            
            // The result is only logged; the rescan broadcast below is sent whether or not the
            // file was deleted, and any exception is printed, not thrown.
            final boolean isFileDeleted = file.delete();
            
            Logger2.debug("deleteTempFolder " + file.getAbsolutePath() + " isFileDeleted: " + isFileDeleted);
            
            // Notify media to scan
            LocalBroadcaster.getInstance(context).sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
    
    public static void copyRawResource(final int resId, final Resources resources, final File outFile) throws IOException
    {
        InputStream inputStream = resources.openRawResource(resId);
        try ( inputStream )
        {
            // An existing file is deleted first, so the copy starts from an empty file.
            if ( outFile.exists() )
            {
                outFile.delete();
            }
        
            // A failure to open the output file is not caught here and reaches the caller as the
            // declared IOException.
            OutputStream outputStream = new FileOutputStream(outFile);
        
            try
            {
                byte[] array = new byte[1024];
                int len;
                // read returns -1 at the end of the stream, which ends the loop; an IOException
                // during the copy is printed and swallowed, so the method returns normally with
                // whatever bytes were already written.
                while ( (len = inputStream.read(array)) > 0 )
                {
                    outputStream.write(array, 0, len);
                }
            }
            catch ( IOException e )
            {
                e.printStackTrace();
            }
            finally
            {
                inputStream.close();
                outputStream.flush();
                outputStream.close();
            }
        }
    }
}
