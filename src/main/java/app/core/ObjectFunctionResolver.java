/*
 * Holds a static database reference and a shared instance alongside cardAttrs, an ordered array of
 * card view attribute ids covering minimum size, background, corner radius, elevations, overlap
 * and compat padding flags, and content paddings.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;



public final class ObjectFunctionResolver {

    public static SQLiteDatabase database;
    public static final ObjectFunctionResolver instance = new ObjectFunctionResolver();

    public static final int[] cardAttrs = {android.R.attr.minWidth,
            android.R.attr.minHeight, R.attr.cardBackgroundColor,
            R.attr.cardCornerRadius, R.attr.cardElevation,
            R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap,
            R.attr.cardUseCompatPadding, R.attr.contentPadding,
            R.attr.contentPaddingBottom, R.attr.contentPaddingLeft,
            R.attr.contentPaddingRight, R.attr.contentPaddingTop};

}
