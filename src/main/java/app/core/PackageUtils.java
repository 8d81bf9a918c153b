/*
 * Returns the package that owns the app's resources by looking up a known string resource, and
 * falls back to the context's own package name when that resource is not found.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

import com.eltelor.R;

public final class PackageUtils {

    public static String resolvePackageName(Context context) {
        String packageName;
        try {
            packageName = context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            packageName = context.getPackageName();
        }
        return packageName;
    }
}
