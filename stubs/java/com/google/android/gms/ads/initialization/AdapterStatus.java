/* Stand-in for Google Mobile Ads (play-services-ads, not served): one mediation adapter's state (there are none). No ad is ever served here. */
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();
}
