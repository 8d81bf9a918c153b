/*
 * Native-ad load callback for the search adapter: it stores the loaded ad on the adapter and
 * destroys the ad if the adapter's activity is already destroyed.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchAdapter;

import com.google.android.gms.ads.nativead.NativeAd;

public final class ListLoadedCallback implements AdInfo.LoadedListener {
    public final SearchAdapter fragment;

    public ListLoadedCallback(SearchAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(NativeAdHandle nativeAd) {
        SearchAdapter fragment = this.fragment;
        fragment.nativeAd = nativeAd;
        fragment.g(4);
        // The destroyed check runs only after the ad has been stored and g(4) called.
        if (fragment.activity.isDestroyed()) {
            nativeAd.destroy();
        }
    }
}
