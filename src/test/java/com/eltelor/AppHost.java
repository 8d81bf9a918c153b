package com.eltelor;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * What the device does at start-up that Robolectric's host leaves out: it installs the manifest's
 * content providers (that is how the Facebook SDK initialises itself). Tests that start the app
 * call installProviders() before they build its first activity.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void installProviders() throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo providerInfo : info.providers) {
                ContentProvider provider = (ContentProvider) Class.forName(providerInfo.name)
                        .getDeclaredConstructor().newInstance();
                provider.attachInfo(app, providerInfo);
            }
        }
    }
}
