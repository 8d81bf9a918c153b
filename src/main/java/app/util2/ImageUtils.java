/*
 * Provides bitmap helpers that load bitmaps for a list of content URIs, turn a bitmap by the
 * orientation tag read from its compressed bytes or by a given angle, and encode a bitmap as
 * Base64 JPEG text. rotateByExif does the actual turn through rotateBitmap, and encodeBitmap is an
 * alias of encodeToBase64.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import androidx.exifinterface.media.ExifInterface;

public final class ImageUtils
{
    /**
     * Each element must be a Uri or the cast fails. Bitmaps come back in input order, an empty
     * list gives an empty result, and an IOException for any URI ends the call with nothing
     * returned.
     */
    public static ArrayList loadBitmaps(Context context, List list) throws IOException
    {
        ArrayList bitmaps = new ArrayList();
        for ( Uri uri : (List<Uri>) list )
        {
            bitmaps.add(MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri));
        }
        return bitmaps;
    }
    
    public static Bitmap rotateByExif(Bitmap tempBitmap)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 is ignored; these encoded bytes are what
        // ExifInterface reads.
        tempBitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        byte[] byteArray = stream.toByteArray();
        ByteArrayInputStream input = new ByteArrayInputStream(byteArray);
        
        try
        {
            ExifInterface exif = new ExifInterface(input);
            
            // Stays 0 when the tag is absent or not a number, which matches no case below and
            // returns the bitmap unchanged.
            int orientation = 0;
            String attribute = exif.getAttribute("Orientation");
            
            if ( attribute != null )
            {
                try
                {
                    orientation = Integer.parseInt(attribute);
                }
                catch ( NumberFormatException ignored )
                {
                }
            }
            
            // Only tag values 3, 6 and 8 rotate, by 180, 90 and 270 degrees; every other value
            // keeps the input as it is.
            switch ( orientation )
            {
                case 3:
                    
                    tempBitmap = rotateBitmap(tempBitmap, 180.0f);
                    break;
                
                case 6:
                    
                    tempBitmap = rotateBitmap(tempBitmap, 90.0f);
                    break;
                
                case 8:
                    
                    tempBitmap = rotateBitmap(tempBitmap, 270.0f);
            }
            
            return tempBitmap;
        }
        catch ( IOException e )
        {
            e.printStackTrace();
            
            // Callers must handle a null result when the bytes cannot be read.
            return null;
        }
    }
    
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap with filtering on; a 400 by 300 bitmap turned 90 degrees comes back
        // 300 by 400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    
    public static String encodeToBase64(Bitmap bitmap)
    {
        if ( bitmap != null )
        {
            try
            {
                final ByteArrayOutputStream streamOutput = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, streamOutput);
                // Base64.DEFAULT breaks the output into lines, so the text contains newlines; a
                // null bitmap or a failure gives an empty string.
                return Base64.encodeToString(streamOutput.toByteArray(), Base64.DEFAULT);
            }
            catch ( final Exception ignored )
            {
            }
        }
        
        return "";
    }

    public static String encodeBitmap(Bitmap bitmap) {
        return encodeToBase64(bitmap);
    }

}
