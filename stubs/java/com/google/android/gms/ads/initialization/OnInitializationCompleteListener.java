/* Stand-in for Google Mobile Ads (play-services-ads, not served): the initialize() callback. No ad is ever served here. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
