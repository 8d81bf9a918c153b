package app.ui;

import com.eltelor.MyApplication;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import logging.Logger2;
import app.postvideo.VideoProgressCache;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        VideoProgressCache videoProgressCache = MyApplication.cache;
        StringBuilder sb = new StringBuilder();
        sb.append("MobileAds.initialize: ");
        sb.append(initializationStatus.b());
        Logger2.log(sb.toString());
    }
}
