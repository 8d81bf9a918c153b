/* Stand-in for Google Mobile Ads (play-services-ads, not served): the error of a failed load. No ad is ever served here. */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
