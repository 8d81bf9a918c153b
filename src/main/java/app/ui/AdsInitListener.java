/*
 * Logs the Mobile Ads SDK's per-adapter initialization status map, as one line prefixed with the
 * call name, once initialization completes.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.logging.Logger2;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        StringBuilder sb = new StringBuilder();
        sb.append("MobileAds.initialize: ");
        sb.append(initializationStatus.getAdapterStatusMap());
        Logger2.log(sb.toString());
    }
}
