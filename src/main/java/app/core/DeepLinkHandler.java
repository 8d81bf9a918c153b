/*
 * Routes app links to screens, and holds static helpers that record a visit time, interleave two
 * strings, pick a browser package for Custom Tabs and compare two objects allowing null.
 * handleDeepLink checks the link's scheme and host, switches on the first path segment, and builds
 * either an Intent or a Navigator call, returning true only when it has started a screen. The two
 * handle overloads just forward to it. Shared state lives in static fields: insertVisitHour writes
 * through the database field, which must be assigned before any call, and getCustomTabsPackage
 * keeps its answer in cachedPackageName.
 */
package app.core;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.eltelor.R;
import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;

import app.topic.NavigationRequest;


import org.json.JSONObject;

import app.model2.City;
import app.model2.LaunchMode;
import app.model2.LaunchSourceMapper;
import app.model2.Topic;
import app.model2.UrlSchemes;

import app.navigation.Navigator;

import logging.Logger2;

import app.presentation.handlers.CityState;


public final class DeepLinkHandler {

    /**
     * Result of getCustomTabsPackage; once it holds a non-null value, that method returns it
     * without querying the PackageManager again. Because the field is public and static, any code
     * can overwrite it.
     */
    public static String cachedPackageName;

    /**
     * Must be set and open before insertVisitHour runs, since that method calls it without a null
     * check.
     */
    public static SQLiteDatabase database;

    public static final DeepLinkHandler instance = new DeepLinkHandler();

    public static final DeepLinkHandler secondInstance = new DeepLinkHandler();

    /**
     * Returns true only after a screen has been started for the link; every other path, including
     * any exception, ends in false. When testSetting is true and the context is an Activity, that
     * Activity is finished after the new screen starts, and most cases pass the value 2 instead of
     * 0 under the start-type extra.
     */
    public static boolean handleDeepLink(final Context context, final Uri uri, final boolean testSetting) {
        if (uri != null) {
            String host = uri.getHost();
            String scheme = uri.getScheme();
            // Only links whose scheme is one of the two UrlSchemes names, or the literal checked
            // here, and whose host is one of the three listed values go on to routing; anything
            // else falls through to return false.
            if ((UrlSchemes.getSchemeName(2).equals(scheme) || UrlSchemes.getSchemeName(1).equals(scheme) || "".equals(scheme)) && (("".equals(host) || "news.example".equals(host) || "app".equals(host)))) {
                // The first segment picks the screen; for example, a link whose path is /city/42
                // yields the segments city and 42.
                List<String> path = uri.getPathSegments();
                if (path != null && !path.isEmpty()) {
                    try {
                        // Any exception thrown outside the inner try blocks is caught by the outer
                        // catch below, logged, and turned into false.
                        switch (path.get(0)) {
                            case "post":
                            case "news":
                                Intent intent = new Intent(context, PostDetailActivity.class);
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(uri);
                                // The same 2-or-0 choice for this extra is repeated for the
                                // source, user and trends screens; the search case sets no such
                                // extra.
                                if (testSetting) {
                                    intent.putExtra("com.example.hmo.bns.KEY_START_TYPE", 2);
                                } else {
                                    intent.putExtra("com.example.hmo.bns.KEY_START_TYPE", 0);
                                }
                                context.startActivity(intent);
                                // finish runs only after startActivity, so the new screen is
                                // launched before the calling one closes.
                                if (context instanceof Activity && testSetting) {
                                    ((Activity) context).finish();
                                }
                                return true;
                            case "source":
                                Intent ra = new Intent(context, ProfileSourceActivity.class);
                                ra.setAction(Intent.ACTION_VIEW);
                                ra.setData(uri);
                                if (testSetting) {
                                    ra.putExtra("com.example.hmo.bns.KEY_START_TYPE", 2);
                                } else {
                                    ra.putExtra("com.example.hmo.bns.KEY_START_TYPE", 0);
                                }
                                context.startActivity(ra);
                                // For source and user links the slide transition is applied
                                // whenever the context is an Activity, even when testSetting is
                                // false and the Activity stays open.
                                if ((context instanceof Activity)) {
                                    if (testSetting) {
                                        ((Activity) context).finish();
                                    }
                                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                                }
                                return true;
                            case "user":
                                Intent lct = new Intent(context, ProfileUserActivity.class);
                                lct.setAction(Intent.ACTION_VIEW);
                                lct.setData(uri);
                                if (testSetting) {
                                    lct.putExtra("com.example.hmo.bns.KEY_START_TYPE", 2);
                                } else {
                                    lct.putExtra("com.example.hmo.bns.KEY_START_TYPE", 0);
                                }
                                context.startActivity(lct);
                                if ((context instanceof Activity)) {
                                    if (testSetting) {
                                        ((Activity) context).finish();
                                    }
                                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                                }
                                return true;
                            case "search":
                                Intent it = new Intent(context, SearchExploreActivity.class);
                                it.setAction(Intent.ACTION_VIEW);
                                it.setData(uri);
                                // Unlike the other Intent cases, this one starts the search screen
                                // with only the action and the link data.
                                context.startActivity(it);
                                if (context instanceof Activity && testSetting) {
                                    ((Activity) context).finish();
                                }
                                return true;
                            case "city":
                                try {
                                    // A missing second segment throws IndexOutOfBoundsException
                                    // and a non-numeric one throws NumberFormatException; both
                                    // land in the catch below, so /city/abc returns false rather
                                    // than opening a screen.
                                    String source = path.get(1);
                                    if (testSetting) {
                                        // With testSetting the Navigator opens the city from its
                                        // id alone; otherwise the id is wrapped in a City inside a
                                        // CityState with LaunchMode.START and sent to CityActivity
                                        // as an extra.
                                        Navigator.openCityById(context, Integer.parseInt(source));
                                    } else {
                                        int cityId = Integer.parseInt(source);
                                        City city = new City();
                                        city.id = cityId;

                                        CityState cityState = new CityState();
                                        cityState.city = city;
                                        cityState.startMode = LaunchMode.START;

                                        Intent cityIntent = new Intent(context, CityActivity.class);
                                        cityIntent.putExtra("com.example.hmo.bns.KEY_CITY_BUNDLE", cityState);
                                        context.startActivity(cityIntent);
                                        Navigator.applySlideInTransition(context);
                                    }
                                    if (context instanceof Activity && testSetting) {
                                        ((Activity) context).finish();
                                    }
                                    return true;
                                } catch (Exception parseError) {
                                    // Parse and lookup failures in this case are logged and
                                    // reported as not handled instead of reaching the outer catch.
                                    Logger2.logError(parseError);
                                    return false;
                                }
                            case "mt":
                                try {
                                    int topicId = Integer.parseInt(path.get(1));
                                    Topic topic = new Topic();
                                    topic.topicId = topicId;
                                    // The mt, st and topic cases differ only in this edition value
                                    // (1 here, 2 for st, 3 for topic); each parses the second
                                    // segment as the topic id.
                                    topic.edition = 1;
                                    NavigationRequest request = new NavigationRequest();
                                    request.topic = topic;
                                    request.launchMode = LaunchMode.START_FROM_OUTSIDE;
                                    // The launch mode starts as START_FROM_OUTSIDE and is replaced
                                    // by START when testSetting is false, so the request always
                                    // carries exactly one of the two.
                                    if (!testSetting) {
                                        request.launchMode = LaunchMode.START;
                                    }
                                    Navigator.openTopic(context, request);
                                    if (context instanceof Activity && testSetting) {
                                        ((Activity) context).finish();
                                    }
                                    return true;
                                } catch (Exception parseError) {
                                    Logger2.logError(parseError);
                                    return false;
                                }
                            case "weather":
                                try {
                                    String weatherId = path.get(1);
                                    if (testSetting) {
                                        // The weather id from the second segment is parsed inline,
                                        // so a bad value is caught by this case's catch and
                                        // returns false.
                                        Navigator.openWeather(context, Integer.parseInt(weatherId), LaunchMode.START_FROM_OUTSIDE);
                                    } else {
                                        Navigator.openWeather(context, Integer.parseInt(weatherId), LaunchMode.START);
                                    }
                                    if (context instanceof Activity && testSetting) {
                                        ((Activity) context).finish();
                                    }
                                    return true;
                                } catch (Exception parseError) {
                                    Logger2.logError(parseError);
                                    return false;
                                }
                            case "topic":
                                try {
                                    int topicIdParsed = Integer.parseInt(path.get(1));
                                    Topic topicObj = new Topic();
                                    topicObj.topicId = topicIdParsed;
                                    topicObj.edition = 3;
                                    NavigationRequest navRequest = new NavigationRequest();
                                    navRequest.topic = topicObj;
                                    navRequest.launchMode = LaunchMode.START_FROM_OUTSIDE;
                                    if (!testSetting) {
                                        navRequest.launchMode = LaunchMode.START;
                                    }
                                    Navigator.openTopic(context, navRequest);
                                    // The outcome matches the combined check in the other cases:
                                    // the Activity is finished only when testSetting is true, and
                                    // no transition is set.
                                    if ((context instanceof Activity)) {
                                        if (testSetting) {
                                            ((Activity) context).finish();
                                        }
                                    }
                                    return true;
                                } catch (Exception parseError) {
                                    Logger2.logError(parseError);
                                    return false;
                                }
                            case "st":
                                try {
                                    int stId = Integer.parseInt(path.get(1));
                                    Topic stTopic = new Topic();
                                    stTopic.topicId = stId;
                                    stTopic.edition = 2;
                                    NavigationRequest stRequest = new NavigationRequest();
                                    stRequest.topic = stTopic;
                                    stRequest.launchMode = LaunchMode.START_FROM_OUTSIDE;
                                    if (!testSetting) {
                                        stRequest.launchMode = LaunchMode.START;
                                    }
                                    Navigator.openTopic(context, stRequest);
                                    if (context instanceof Activity && testSetting) {
                                        ((Activity) context).finish();
                                    }
                                    return true;
                                } catch (Exception parseError) {
                                    Logger2.logError(parseError);
                                    return false;
                                }
                            case "trends":
                                // Trends links open ExploreMoreActivity with the link attached as
                                // data, so that screen reads its own details from the link.
                                Intent wpt = new Intent(context, ExploreMoreActivity.class);
                                wpt.setAction(Intent.ACTION_VIEW);
                                wpt.setData(uri);
                                if (testSetting) {
                                    wpt.putExtra("com.example.hmo.bns.KEY_START_TYPE", 2);
                                } else {
                                    wpt.putExtra("com.example.hmo.bns.KEY_START_TYPE", 0);
                                }
                                context.startActivity(wpt);
                                if (context instanceof Activity && testSetting) {
                                    ((Activity) context).finish();
                                }
                                return true;
                            default:
                                // An unknown first segment is reported as not handled without
                                // logging.
                                return false;
                        }
                    } catch (Exception error) {
                        // Only logged; control continues to the final return false.
                        Logger2.logException(error);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Adds one row to user_day_visit_hour from the given day, hour and minute, storing a label for
     * the launch mode, not the raw int.
     */
    public static void insertVisitHour(long dayInMillis, int dayHour, int dayMin, int launchMode) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("day_in_millis", dayInMillis);
        contentValues.put("hour", dayHour);
        contentValues.put("minute", dayMin);
        contentValues.put("visit_from", LaunchSourceMapper.toLabel(launchMode));
        // created_at is the time of insertion, taken separately from dayInMillis, so the two can
        // point to different moments.
        contentValues.put("created_at", Calendar.getInstance().getTimeInMillis());
        // Conflict value 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that breaks a uniqueness
        // constraint replaces the existing one rather than failing.
        database.insertWithOnConflict("user_day_visit_hour", null, contentValues, 5);
    }

    /**
     * Alternates characters of the two strings, starting with sourceData; for example, abc and xy
     * give axbyc, and ab and xy give axby.
     */
    public static String interleave(String sourceData, String ecCodeWords) {
        int lengthDiff = sourceData.length() - ecCodeWords.length();
        // sourceData must be the same length as the second string or exactly one character longer;
        // anything else throws before any work is done.
        if (lengthDiff < 0 || lengthDiff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder result = new StringBuilder(sourceData.length() + ecCodeWords.length());
        for (int i = 0; i < sourceData.length(); i++) {
            result.append(sourceData.charAt(i));
            // This guard matters only on the last pass when sourceData is one longer, where it
            // lets its final character be appended alone.
            if (ecCodeWords.length() > i) {
                result.append(ecCodeWords.charAt(i));
            }
        }
        return result.toString();
    }

    /**
     * Finds a browser package that offers a Custom Tabs service and stores the result in
     * cachedPackageName. A null result is not a cache hit, so when no package qualifies every call
     * queries the PackageManager again.
     */
    public static String getCustomTabsPackage(final Context context) {
        if (cachedPackageName != null) return cachedPackageName;

        final PackageManager pm = context.getPackageManager();
        // A generic web link is used as a probe so that the query finds the apps that handle
        // ordinary web pages.
        final Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        // The system's default handler for the probe, or null when the choice is left to the user;
        // it is kept as a candidate for the case where several browsers qualify.
        final ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0);

        String defaultViewHandlerPackageName = null;
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
        }

        final List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
        final List<String> packagesSupportingCustomTabs = new ArrayList<>();

        // A browser counts only if it also exposes a service for the Custom Tabs action, checked
        // per package with resolveService.
        for (ResolveInfo info : resolvedActivityList) {
            final Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }

        // With no candidate the result is null; with exactly one, that package is used without
        // looking at the default handler.
        if (packagesSupportingCustomTabs.isEmpty()) {
            cachedPackageName = null;
        } else if (packagesSupportingCustomTabs.size() == 1) {
            cachedPackageName = packagesSupportingCustomTabs.get(0);
        } else {
            // With several candidates, the default handler is preferred when it is one of them and
            // no activity claims the probe with a filter that names both data authorities and data
            // paths.
            if (!TextUtils.isEmpty(defaultViewHandlerPackageName)) {
                // The default handler is skipped when some activity handles specific hosts and paths
                boolean hasSpecializedHandler = false;
                try {
                    List<ResolveInfo> handlers = context.getPackageManager()
                            .queryIntentActivities(activityIntent, PackageManager.GET_RESOLVED_FILTER);
                    if (handlers != null && handlers.size() != 0) {
                        for (ResolveInfo handler : handlers) {
                            IntentFilter filter = handler.filter;
                            // Filters lacking authorities or paths, and entries without
                            // activityInfo, count as generic handlers and are skipped; the first
                            // filter that has both authorities and paths ends the search.
                            if (filter == null || filter.countDataAuthorities() == 0
                                    || filter.countDataPaths() == 0 || handler.activityInfo == null) {
                                continue;
                            }
                            hasSpecializedHandler = true;
                            break;
                        }
                    }
                } catch (RuntimeException e) {
                    // A failed query is logged and leaves hasSpecializedHandler false, so the
                    // default handler can still be chosen.
                    Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                }
                if (!hasSpecializedHandler && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
                    cachedPackageName = defaultViewHandlerPackageName;
                    return cachedPackageName;
                }
            }
            // Otherwise the four package names are checked in the order listed, and the first one
            // present sets the cached value; if none is present, the value stays null because it
            // was null on entry.
            if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                cachedPackageName = "";
            } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                cachedPackageName = "";
            } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                cachedPackageName = "";
            } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                cachedPackageName = "";
            }
        }

        // Returns null when no rule above picked a package.
        return cachedPackageName;
    }

    /**
     * Returns true when both references are the same object or both are null; otherwise it defers
     * to a.equals(b).
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        if (a == b) {
            return true;
        } else {
            // Reached only when the references differ, so a null a here means b is not null and
            // the answer is false; a null b is passed to a's own equals.
            if (a == null) {
                return false;
            }
            return a.equals(b);
        }
    }

    /** Opens the screen that a link of the app names (as handleDeepLink); false when it names none. */
    public static boolean handle(final Context context, final Uri uri, final boolean testSetting) {
        return handleDeepLink(context, uri, testSetting);
    }

    /** From a screen of the app (not a link opened from outside): the screen stays open. */
    public static boolean handle(final Context context, final Uri uri) {
        // Passing false means this overload never finishes the calling Activity and uses the 0
        // start type where the cases set one.
        return handleDeepLink(context, uri, false);
    }
}
