/* Stand-in for Google Mobile Ads (play-services-ads, not served): an ad's media. No ad is ever served here. */
package com.google.android.gms.ads;

public interface MediaContent {
    float getAspectRatio();

    boolean hasVideoContent();
}
