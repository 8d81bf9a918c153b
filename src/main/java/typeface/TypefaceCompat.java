/*
 * Builds Typeface objects from a raw font resource or an input stream. It copies the bytes to a
 * temporary cache file through FontFileUtil, loads that file with Typeface.createFromFile, and
 * deletes it afterwards. It also picks the font in a list whose weight and slant best match a
 * requested style.
 */
package typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.InputStream;

import typeface.l_2;
import n0.m_2;

public class TypefaceCompat {

    /**
     * Lets findBestMatch read the weight and italic flag from any font type.
     */
    public interface FontStyleAccessor<T> {
        int getWeight(T item);
        boolean isItalic(T item);
    }

    public TypefaceCompat() {
        // The map is created and not kept.
        new ConcurrentHashMap<>();
    }

    public Typeface createFromFontInfo(Context context, h0.e_2.c_2 fontInfo, Resources resources, int defaultStyle) {
        // Always throws a NullPointerException here.
        throw null;
    }

    public Typeface createFromResource(Context context, Resources resources, int resource, String path, int defaultStyle) {
        Typeface typeface = null;
        File tmpFile = FontFileUtil.createTempFontFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!FontFileUtil.writeResourceToFile(resource, resources, tmpFile)) {
                return null;
            }
            typeface = Typeface.createFromFile(tmpFile.getPath());
            return typeface;
        } catch (RuntimeException e) {
            // A RuntimeException from writing or loading arrives while typeface is still unset, so
            // this returns null.
            return typeface;
        } finally {
            // The temporary file is deleted on every path once it exists, including failures.
            tmpFile.delete();
        }
    }

    public Typeface createFromFontFamilies(Context context, m_2[] fonts, int defaultStyle) {
        // Always throws a NullPointerException here.
        throw null;
    }

    public m_2 selectBestFont(int style, m_2[] fonts) {
        return findBestMatch(fonts, style, new l_2());
    }

    public static <T> T findBestMatch(T[] fonts, int style, FontStyleAccessor<T> fontStyleAccessor) {
        // Style bit 1 selects bold (target weight 700, otherwise 400), and bit 2 selects italic.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        int bestScore = Integer.MAX_VALUE;
        T best = null;
        for (T font : fonts) {
            // Weight distance counts double and a slant mismatch adds only 1. For style 3, an
            // upright 700 font scores 1 and an italic 600 scores 200, so the upright one wins.
            int score = (Math.abs(fontStyleAccessor.getWeight(font) - targetWeight) * 2) + (fontStyleAccessor.isItalic(font) == italic ? 0 : 1);
            // The strict comparison keeps the earliest font on a tie, and an empty array returns
            // null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public Typeface createFromStream(Context context, InputStream inputStream) {
        File file = FontFileUtil.createTempFontFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!FontFileUtil.writeStreamToFile(file, inputStream)) {
                return null;
            }
            Typeface typeface = Typeface.createFromFile(file.getPath());
            return typeface;
        } catch (RuntimeException e) {
            // Errors from Typeface.createFromFile become null, and the finally block still removes
            // the temporary file.
            return null;
        } finally {
            file.delete();
        }
    }
}
