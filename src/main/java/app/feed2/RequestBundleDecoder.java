/*
 * Holds one static helper and no instance state.
 */
package app.feed2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import androidx.core.content.res.ResourcesCompat;

public final class RequestBundleDecoder {
    /**
     * Resolves the color resource with a null theme, so no theme is applied to the lookup, and
     * sets the result on the text view.
     */
    public static void setTextColorRes(Context context, int res, TextView tv) {
        tv.setTextColor(ResourcesCompat.getColor(context.getResources(),
                                                                      res, null));
    }


    public RequestBundleDecoder() {}

}
