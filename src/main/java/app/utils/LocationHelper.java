/*
 * Picks, among the currently enabled providers, the last known location with the smallest accuracy
 * radius; it never asks for a new fix.
 */
package app.utils;

import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.FragmentActivity;

import resources.AppResources;

public final class LocationHelper
{
    // Most accurate last known fix over all enabled providers, or null
    public static Location findBestLastLocation(final FragmentActivity activity) {
        final LocationManager locationManager = (LocationManager)activity.getSystemService("location");
        Location lastKnownLocation = null;
        // getProviders(true) lists only enabled providers, so with none enabled the loop doesn't
        // run and null is returned.
        for (final String s : locationManager.getProviders(true)) {
            // 0 is PERMISSION_GRANTED; with neither fine nor coarse location granted every
            // provider is skipped and null comes back.
            if (AppResources.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0 && AppResources.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                continue;
            }
            final Location lastKnownLocation2 = locationManager.getLastKnownLocation(s);
            if (lastKnownLocation2 == null) {
                continue;
            }
            // A smaller getAccuracy means a tighter fix; on a tie, the fix already kept stays.
            if (lastKnownLocation != null && !(lastKnownLocation2.getAccuracy() < lastKnownLocation.getAccuracy())) {
                continue;
            }
            lastKnownLocation = lastKnownLocation2;
        }
        return lastKnownLocation;
    }
}
