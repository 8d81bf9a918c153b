package app.comment2;

import app.comment.ui.AdLoader;
import app.util2.AdHelper;

import ub.p20;

/**
 * A loaded native ad shown in its loader's view. It was the ad-loaded role (qa.b_2.c_2) of the
 * merged ForwardingCallback, a listener of another app version (its app.comment.ui.AdLoader, which
 * this checkout lacks); no code in the checkout registers that role, so it stands here, out of the
 * build.
 */
public final class NativeAdShowListener implements qa.b_2.c_2 {
    public final Object target;

    public NativeAdShowListener(Object target) {
        this.target = target;
    }

    @Override
    public void l(p20 ad) {
        AdLoader loader = (AdLoader) target;
        loader.showAd(ad);
        AdHelper.loadAd(loader.activity, loader.adView, loader.adContainer);
        // The ad is shown and loaded first. If the activity was destroyed meanwhile, a() is called
        // on the ad.
        if (loader.activity.isDestroyed()) {
            ad.a();
        }
    }
}
