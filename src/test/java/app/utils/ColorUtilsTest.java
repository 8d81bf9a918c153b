/*
 * Checks that ColorUtils.getThemeColor reads colorPrimary through the app's theme.
 */
package app.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @Test
    public void themeColorResolvesFromTheLinkedAppTheme() {
        Context context = RuntimeEnvironment.getApplication();
        // The attribute resolves against whatever theme the context holds, so AppTheme is set on
        // the application context first.
        context.setTheme(com.eltelor.R.style.AppTheme);
        // The app theme's parent (material 1.4.0, light) sets colorPrimary to purple_500.
        assertEquals(Color.parseColor("#6200EE"),
                ColorUtils.getThemeColor(context, com.google.android.material.R.attr.colorPrimary));
    }
}
