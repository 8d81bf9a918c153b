/*
 * Loads Google Mobile Ads native ads and filters them. loadAd removes the first ad from the
 * caller's list and requests one more, passing the list and activity to AdLoadCallback. isBannedAd
 * bans an ad when its advertiser, headline or body contains any keyword from a comma-separated
 * remote config list. The other methods are aliases, and every interval getter returns
 * AD_INTERVAL.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;

import app.signup.callbacks.AdLoadCallback;
import logging.Logger2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdHelper {

    public static void loadAd(final Activity activity, final List<NativeAd> tickets, String mobileAdsId) {

        try {

            // The first entry is removed before the request, whether or not the new ad loads.
            if (!tickets.isEmpty()) tickets.remove(0);

            // An empty id falls back to the remote config one; a null id throws, and the catch
            // below only prints the stack trace, so no ad is requested.
            final String adUnitId = mobileAdsId.isEmpty() ? AdHelper.defaultAdUnitId() : mobileAdsId;
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adUnitId);

            adLoaderBuilder.forNativeAd(new AdLoadCallback(tickets, activity));

            final AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {

                    // Load failures are only logged; the list has already lost its first entry.
                    Logger2.log( adError.getMessage());
                }
            };

            adLoaderBuilder.withAdListener(adListener);

            // native ad options: AdChoices at the top right
            adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build());

            AdLoader adLoader = adLoaderBuilder.build();
            UserSessionUtils.updateCachedIds();

            adLoader.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static boolean isBannedAd(NativeAd ticket) {

        try {

            String value = TopicManager.getRemoteConfigString("ads_banned_admobe_list");

            // Entries are not trimmed, so " promo" matches only text holding the leading space.
            String[] keywords = value.split(",");

            Logger2.log( "###ADS: " + Arrays.toString(keywords));

            for (String s : keywords) {

                // Empty entries, as from a trailing comma, are skipped, since an empty keyword
                // would match every ad.
                if (s.isEmpty()) continue;

                String source = ticket.getAdvertiser();
                String headline = ticket.getHeadline();
                String body = ticket.getBody();

                Logger2.log( "###ADS: source" + source);
                Logger2.log( "###ADS: headline" + headline);
                Logger2.log( "###ADS: body" + body);

                // A null field keeps its switch true, so a missing field never matches.
                boolean switch1 = true, switch2 = true, switch3 = true;

                if (source != null) {
                    // Matching is case-insensitive: the keyword "Casino" bans the headline "Best
                    // casino deals".
                    switch1 = !source.toLowerCase(Locale.ROOT).contains(s.toLowerCase(Locale.ROOT));
                }

                if (headline != null) {
                    switch2 = !headline.toLowerCase(Locale.ROOT).contains(s.toLowerCase(Locale.ROOT));
                }

                if (body != null) {
                    switch3 = !body.toLowerCase(Locale.ROOT).contains(s.toLowerCase(Locale.ROOT));
                }

                if (!switch1 || !switch2 || !switch3) {
                    return true;
                }
            }

        } catch (Exception e) {

            // Any failure, such as a missing config value, is logged, and the ad counts as not
            // banned.
            Logger2.logException(e);
        }

        return false;
    }

    public static String defaultAdUnitId() {

        try {
            return TopicManager.getRemoteConfigString("eltelor_advanced_list_row");

        } catch (Exception ignored) {
        }

        // Reached only when the remote config lookup throws.
        return "YOUR_AD_UNIT_ID";
    }

    // The names below are the ones the ad lists use.

    /**
     * Ad rows are put after every this many posts.
     */
    public static final int AD_INTERVAL = 5;

    public static String getAdUnitId() {
        return defaultAdUnitId();
    }

    public static boolean isAdBanned(NativeAd ad) {
        return isBannedAd(ad);
    }

    /** isBannedAd under the name the search results' ad row uses. */
    public static boolean isInvalidAd(NativeAd ad) {
        return isBannedAd(ad);
    }

    public static int getAdLayoutType(Context context) {
        // Returns 5 whatever the context.
        return AD_INTERVAL;
    }

    public static int getAdInterval(Context context) {
        return AD_INTERVAL;
    }

    public static int getInterval(int adMode) {
        return AD_INTERVAL;
    }

    /**
     * No test devices are registered in this build.
     */
    public static void configureTestDevices() {
    }
}
