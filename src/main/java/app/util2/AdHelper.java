package app.util2;

import android.app.Activity;
import android.os.RemoteException;

import app.signup.callbacks.AdLoadCallback;
import logging.Logger2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ca.c_2;
import ca.d_2;
import ca.e_2;
import ca.j_2;
import qa.b_2;
import ub.ns;
import ub.t80;

public final class AdHelper {

    /**
     * Removes the first ticket, if there is one, then requests a new native ad. Any exception is
     * printed and swallowed, so callers never see a failure.
     */
    public static void loadAd(final Activity activity, final List<b_2> tickets, String mobileAdsId) {

        try {

            // The same list goes to AdLoadCallback below, after this removal.
            if (!tickets.isEmpty()) tickets.remove(0);

            // An empty id falls back to the remote-config unit id. A null id throws here and is
            // caught below.
            final String adUnitId = mobileAdsId.isEmpty() ? AdHelper.defaultAdUnitId() : mobileAdsId;
            d_2.a_2 adLoaderBuilder = new d_2.a_2(activity, adUnitId);

            adLoaderBuilder.b(new AdLoadCallback(tickets, activity));

            final c_2 adListener = new c_2() {
                @Override
                public void d(j_2 adError) {

                    Logger2.log( adError.b);
                }
            };

            adLoaderBuilder.c(adListener);

            // native ad options
            try {
                // If setting these options fails, it is logged and the ad is still requested
                // without them.
                adLoaderBuilder.b.X0(new ns(4, false, -1, false, 1, null, false, 0, 0, false));
            } catch (RemoteException e) {
                t80.h("Failed to specify native ad options", e);
            }

            d_2 adLoader = adLoaderBuilder.a();
            UserSessionUtils.updateCachedIds();

            e_2.a_2 adRequestBuilder = new e_2.a_2();

            adLoader.a(new e_2(adRequestBuilder));

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns true when any comma-separated keyword appears in the source, headline or body. The
     * match ignores case and uses Locale.ROOT, so the device language has no effect. Null fields
     * are skipped, and any exception yields false.
     */
    public static boolean isBannedAd(b_2 ticket) {

        try {

            String value = TopicManager.getRemoteConfigString("ads_banned_admobe_list");

            // Keywords are not trimmed, so "a, b" searches for " b" including its space.
            String[] keywords = value.split(",");

            Logger2.log( "###ADS: " + Arrays.toString(keywords));

            for (String s : keywords) {

                String source = ticket.b();
                String headline = ticket.e();
                String body = ticket.c();

                Logger2.log( "###ADS: source" + source);
                Logger2.log( "###ADS: headline" + headline);
                Logger2.log( "###ADS: body" + body);

                boolean switch1 = true, switch2 = true, switch3 = true;

                if (source != null) {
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

            Logger2.logException(e);
        }

        return false;
    }

    /**
     * Returns the remote-config value, or the fixed string below if the lookup throws.
     */
    public static String defaultAdUnitId() {

        try {
            return TopicManager.getRemoteConfigString("eltelor_advanced_list_row");

        } catch (Exception ignored) {
        }

        return "YOUR_AD_UNIT_ID";
    }
}
