/* Stand-in for Google Mobile Ads (play-services-ads, not served): the result of initialize(). No ad is ever served here. */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
