package core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.eltelor.MainActivity;
import com.facebook.applinks.AppLinkData;

import app.deeplink.AppHelper;

/**
 * Receives the deferred app link that SplashActivity asked for on the first launch: the campaign
 * (utm) parameters of a link are kept, then the launch goes on to MainActivity.
 */
public final class AppLinkCallback implements AppLinkData.CompletionHandler {
    public final Activity activity;

    public AppLinkCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        activity.runOnUiThread(() -> {
            Uri uri = appLinkData != null ? appLinkData.getTargetUri() : null;
            if (uri != null) {
                AppHelper.saveUtmParams(activity, uri);
            }
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        });
    }
}
