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

import ads.context.g41;
import ads.context.i70;
import ads.context.l53;
import ads.context.pq1;
import ads.context.rp1;
import ads.context.ru;
import ads.context.tq1;
import ads.context.tu;
import ads.context.ws1;

import org.json.JSONObject;

import app.model2.City;
import app.model2.LaunchMode;
import app.model2.LaunchSourceMapper;
import app.model2.Topic;
import app.model2.UrlSchemes;

import app.navigation.Navigator;

import logging.Logger2;

import app.presentation.handlers.CityState;

import zd.na_2;

public final class DeepLinkHandler implements q1_2, ru, tj.f_2 {

    public static String cachedPackageName;

    public static SQLiteDatabase database;

    public static final DeepLinkHandler instance = new DeepLinkHandler();

    public static final DeepLinkHandler secondInstance = new DeepLinkHandler();

    public static final g41 helper = new g41(0);

    public static final ws1 sharedHelper = new ws1();

    public static final int[] BITRATES = {};

    public static boolean handleDeepLink(final Context context, final Uri uri, final boolean testSetting) {
        if (uri != null) {
            String host = uri.getHost();
            String scheme = uri.getScheme();
            if ((UrlSchemes.getSchemeName(2).equals(scheme) || UrlSchemes.getSchemeName(1).equals(scheme) || "".equals(scheme)) && (("".equals(host) || "news.example".equals(host) || "app".equals(host)))) {
                List<String> path = uri.getPathSegments();
                if (path != null && !path.isEmpty()) {
                    try {
                        switch (path.get(0)) {
                            case "post":
                            case "news":
                                Intent intent = new Intent(context, PostDetailActivity.class);
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(uri);
                                if (testSetting) {
                                    intent.putExtra("com.example.hmo.bns.KEY_START_TYPE", 2);
                                } else {
                                    intent.putExtra("com.example.hmo.bns.KEY_START_TYPE", 0);
                                }
                                context.startActivity(intent);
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
                                context.startActivity(it);
                                if (context instanceof Activity && testSetting) {
                                    ((Activity) context).finish();
                                }
                                return true;
                            case "city":
                                try {
                                    String source = path.get(1);
                                    if (testSetting) {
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
                                    Logger2.logError(parseError);
                                    return false;
                                }
                            case "mt":
                                try {
                                    int topicId = Integer.parseInt(path.get(1));
                                    Topic topic = new Topic();
                                    topic.topicId = topicId;
                                    topic.edition = 1;
                                    NavigationRequest request = new NavigationRequest();
                                    request.topic = topic;
                                    request.launchMode = LaunchMode.START_FROM_OUTSIDE;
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
                                return false;
                        }
                    } catch (Exception error) {
                        Logger2.logException(error);
                    }
                }
            }
        }
        return false;
    }

    public static void insertVisitHour(long dayInMillis, int dayHour, int dayMin, int launchMode) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("day_in_millis", dayInMillis);
        contentValues.put("hour", dayHour);
        contentValues.put("minute", dayMin);
        contentValues.put("visit_from", LaunchSourceMapper.toLabel(launchMode));
        contentValues.put("created_at", Calendar.getInstance().getTimeInMillis());
        database.insertWithOnConflict("user_day_visit_hour", null, contentValues, 5);
    }

    // Writes a 7-byte header: fixed sync bytes, 0xFFFF escape, then the 24-bit frame size.
    public static void writeFrameHeader(int frameSize, tq1 output) {
        output.b(7);
        byte[] data = output.a;
        data[0] = (byte) 0xAC;
        data[1] = 0x40;
        data[2] = (byte) 0xFF;
        data[3] = (byte) 0xFF;
        data[4] = (byte) ((frameSize >> 16) & 0xFF);
        data[5] = (byte) ((frameSize >> 8) & 0xFF);
        data[6] = (byte) (frameSize & 0xFF);
    }

    @Override
    public Object a_6() {
        List shouldHideNumbers = s1.a;
        return (int) na_2.z.a().x();
    }

    @Override
    public vj.b_2 f(String contents, tj.a_2 format, EnumMap hints) {

        int pad;

        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != tj.a_2.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }

        // Try to get force shape & min / max size
        yj.g_2 shape = yj.g_2.FORCE_NONE;
        yj.g_2 hintedShape = (yj.g_2) hints.get(tj.c_2.DATA_MATRIX_SHAPE);
        if (hintedShape != null) {
            shape = hintedShape;
        }
        tj.b_2 minSize = (tj.b_2) hints.get(tj.c_2.MIN_SIZE);
        if (minSize == null) {
            minSize = null;
        }
        tj.b_2 maxSize = (tj.b_2) hints.get(tj.c_2.MAX_SIZE);
        if (maxSize == null) {
            maxSize = null;
        }

        // 1. step: Data encodation
        yj.c_2[] encoders = {new rp1(),
                new e7.r(), new yj.h_2(), new yj.i_2(),
                new d3.a_2(), new k1_2(null)};

        yj.d_2 encoderContext = new yj.d_2(contents);
        encoderContext.b = shape;
        encoderContext.c = minSize;
        encoderContext.d = maxSize;

        if (contents.startsWith("") && contents.endsWith("")) {
            encoderContext.e((char) 236);
            encoderContext.i = 2;
            encoderContext.f += 7;
        } else if (contents.startsWith("") && contents.endsWith("")) {
            encoderContext.e((char) 237);
            encoderContext.i = 2;
            encoderContext.f += 7;
        }

        int encodingMode = 0;
        while (encoderContext.c()) {
            encoders[encodingMode].b(encoderContext);
            if (encoderContext.g >= 0) {
                encodingMode = encoderContext.g;
                encoderContext.g = -1;
            }
        }

        // Check for pad symbol
        int encodedCodewords = encoderContext.a();
        encoderContext.d(encoderContext.a());
        int symbolWidth = encoderContext.h.b;
        if (encodedCodewords < symbolWidth) {
            if (encodingMode != 0
                    && encodingMode != 5
                    && encodingMode != 4) {
                encoderContext.e((char) 254);
            }
        }

        StringBuilder codewords = encoderContext.e;
        if (codewords.length() < symbolWidth) {
            codewords.append((char) 129); // Pad
        }
        while (codewords.length() < symbolWidth) {
            pad = (149 * (codewords.length() + 1) % 253) + 1 + 129;
            if (pad > 254) {
                pad -= 254;
            }
            codewords.append((char) pad);
        }

        // 2. step: ECC generation
        String codewordsStr = encoderContext.e.toString();
        yj.f_2 symbolInfo = yj.f_2.f(codewordsStr.length(), shape, minSize, maxSize);

        int[] logs = yj.e_2.a;

        String ecc;

        if (codewordsStr.length() != symbolInfo.b) {
            throw new IllegalArgumentException("The number of codewords does not match the selected symbol");
        }

        StringBuilder symbolBuilder = new StringBuilder(symbolInfo.b + symbolInfo.c);
        symbolBuilder.append(codewordsStr);

        int blockCount = symbolInfo.c();
        if (blockCount == 1) {
            ecc = yj.e_2.a(symbolInfo.c, codewordsStr);
            symbolBuilder.append(ecc);
        } else {
            symbolBuilder.setLength(symbolBuilder.capacity());
            int[] dataSizes = new int[blockCount];
            int[] errorSizes = new int[blockCount];
            int[] startPos = new int[blockCount];
            for (int i2 = 0; i2 < blockCount; i2++) {
                dataSizes[i2] = symbolInfo.a(i2 + 1);
                errorSizes[i2] = symbolInfo.h;
                startPos[i2] = 0;
                if (i2 > 0) {
                    startPos[i2] = startPos[i2 - 1] + dataSizes[i2];
                }
            }
            for (int block = 0; block < blockCount; block++) {
                StringBuilder temp = new StringBuilder(dataSizes[block]);
                for (int d = block; d < symbolInfo.b; d += blockCount) {
                    temp.append(codewordsStr.charAt(d));
                }
                String substr = temp.toString();
                String ecc2 = yj.e_2.a(errorSizes[block], substr);
                int pos = 0;
                for (int e = block; e < errorSizes[block] * blockCount; e += blockCount) {
                    symbolBuilder.setCharAt(symbolInfo.b + e, ecc2.charAt(pos));
                    pos++;
                }
            }
        }
        String symbol = symbolBuilder.toString();

        // 3. step: Placement in matrix
        yj.b_2 matrix =
                new yj.b_2(symbol,
                        symbolInfo.b() * symbolInfo.d, symbolInfo.e() * symbolInfo.e);
        int row = 4, col = 0;

        int cw = 0;
        do {
            // Check all four corners
            if ((row == matrix.b && col == 0)) {
                matrix.a(matrix.b - 1, 0, cw, 1);
                matrix.a(matrix.b - 1, 1, cw, 2);
                matrix.a(matrix.b - 1, 2, cw, 3);
                matrix.a(0, matrix.c - 2, cw, 4);
                matrix.a(0, matrix.c - 1, cw, 5);
                matrix.a(1, matrix.c - 1, cw, 6);
                matrix.a(2, matrix.c - 1, cw, 7);
                matrix.a(3, matrix.c - 1, cw, 8);
                cw++;
            }
            if ((row == matrix.b - 2 && col == 0 && matrix.c % 4 != 0)) {
                matrix.a(matrix.b - 3, 0, cw, 1);
                matrix.a(matrix.b - 2, 0, cw, 2);
                matrix.a(matrix.b - 1, 0, cw, 3);
                matrix.a(0, matrix.c - 4, cw, 4);
                matrix.a(0, matrix.c - 3, cw, 5);
                matrix.a(0, matrix.c - 2, cw, 6);
                matrix.a(0, matrix.c - 1, cw, 7);
                matrix.a(1, matrix.c - 1, cw, 8);
                cw++;
            }
            if ((row == matrix.b - 2 && col == 0 && matrix.c % 8 == 4)) {
                matrix.a(matrix.b - 3, 0, cw, 1);
                matrix.a(matrix.b - 2, 0, cw, 2);
                matrix.a(matrix.b - 1, 0, cw, 3);
                matrix.a(0, matrix.c - 2, cw, 4);
                matrix.a(0, matrix.c - 1, cw, 5);
                matrix.a(1, matrix.c - 1, cw, 6);
                matrix.a(2, matrix.c - 1, cw, 7);
                matrix.a(3, matrix.c - 1, cw, 8);
                cw++;
            }
            if ((row == matrix.b + 4 && col == 2 && matrix.c % 8 == 0)) {
                matrix.a(matrix.b - 1, 0, cw, 1);
                matrix.a(matrix.b - 1, matrix.c - 1, cw, 2);
                matrix.a(0, matrix.c - 3, cw, 3);
                matrix.a(0, matrix.c - 2, cw, 4);
                matrix.a(0, matrix.c - 1, cw, 5);
                matrix.a(1, matrix.c - 3, cw, 6);
                matrix.a(1, matrix.c - 2, cw, 7);
                matrix.a(1, matrix.c - 1, cw, 8);
                cw++;
            }
            // ... do the regular path
            do {
                if ((row < matrix.b && col >= 0) && matrix.d[matrix.c * row + col] < 0) {
                    matrix.b(row, col, cw);
                    cw++;
                }
                row -= 2;
                col += 2;
            } while (row >= 0 && col < matrix.c);
            row += 1;
            col += 3;

            // ... go down again
            do {
                if ((row >= 0 && col < matrix.c) && matrix.d[matrix.c * row + col] < 0) {
                    matrix.b(row, col, cw);
                    cw++;
                }
                row += 2;
                col -= 2;
            } while (row < matrix.b && col >= 0);
            row += 3;
            col += 1;

            // ... until the entire image is scanned
        } while (row < matrix.b || col < matrix.c);

        // Fill the lower right corner if it is still unset
        if (matrix.d[matrix.b * matrix.c - 1] < 0) {
            byte fill = 1;
            matrix.d[matrix.b * matrix.c - 1] = fill;
            matrix.d[matrix.b * matrix.c - matrix.c - 2] = fill;
        }

        int bdSize = symbolInfo.b() * symbolInfo.d;
        int imgSize = symbolInfo.e() * symbolInfo.e;
        dk.b_2 bitMatrixWithQuietZone = new dk.b_2(
                symbolInfo.d(),
                symbolInfo.e() * symbolInfo.e + (symbolInfo.e() << 1));

        int push = 0;
        for (int y = 0; y < imgSize; y++) {
            if (y % symbolInfo.e == 0) {
                int y2 = 0;
                for (int x2 = 0; x2 < symbolInfo.d(); x2++) {
                    bitMatrixWithQuietZone.c(y2, push, (x2 % 2) == 0);
                    y2++;
                }
                push++;
            }

            int x = 0;
            for (int x2 = 0; x2 < bdSize; x2++) {
                if (x2 % symbolInfo.d == 0) {
                    bitMatrixWithQuietZone.c(x, push, true);
                    x++;
                }

                // Write current module to matrix
                boolean value = matrix.d[y * matrix.c + x2] == 1;
                bitMatrixWithQuietZone.c(x, push, value);
                x++;

                if (x2 % symbolInfo.d == (symbolInfo.d - 1)) {
                    bitMatrixWithQuietZone.c(x, push, (y % 2) == 0);
                    x++;
                }
            }
            push++;

            if (y % symbolInfo.e == (symbolInfo.e - 1)) {
                int bx2 = 0;
                for (int x2 = 0; x2 < symbolInfo.d(); x2++) {
                    bitMatrixWithQuietZone.c(bx2, push, true);
                    bx2++;
                }
                push++;
            }
        }

        // Scale the module matrix into an output of at least 200 x 200
        int inputX = bitMatrixWithQuietZone.b;
        int inputY = bitMatrixWithQuietZone.c;
        int outputWidth = Math.max(200, inputX);
        int outputHeight = Math.max(200, inputY);

        int multiple = Math.min(outputWidth / inputX, outputHeight / inputY);
        int leftRightHeight = (outputWidth - inputX * multiple) / 2;
        int topBottomHeight = (outputHeight - inputY * multiple) / 2;

        vj.b_2 output;

        if (200 >= inputY && 200 >= inputX) {
            output = new vj.b_2(200, 200);
        } else {
            output = new vj.b_2(inputX, inputY);
            leftRightHeight = 0;
            topBottomHeight = 0;
        }

        int outputLength = output.B.length;
        for (int index = 0; index < outputLength; index++) {
            output.B[index] = 0;
        }
        for (int inputY2 = 0, outputY = topBottomHeight; inputY2 < inputY; inputY2++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX2 = 0, outputX = leftRightHeight; inputX2 < inputX; inputX2++, outputX += multiple) {
                if (bitMatrixWithQuietZone.a(inputX2, inputY2) == 1) {
                    output.d(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    public static String interleave(String sourceData, String ecCodeWords) {
        int lengthDiff = sourceData.length() - ecCodeWords.length();
        if (lengthDiff < 0 || lengthDiff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder result = new StringBuilder(sourceData.length() + ecCodeWords.length());
        for (int i = 0; i < sourceData.length(); i++) {
            result.append(sourceData.charAt(i));
            if (ecCodeWords.length() > i) {
                result.append(ecCodeWords.charAt(i));
            }
        }
        return result.toString();
    }

    public static String getCustomTabsPackage(final Context context) {
        if (cachedPackageName != null) return cachedPackageName;

        final PackageManager pm = context.getPackageManager();
        final Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        final ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0);

        String defaultViewHandlerPackageName = null;
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
        }

        final List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
        final List<String> packagesSupportingCustomTabs = new ArrayList<>();

        for (ResolveInfo info : resolvedActivityList) {
            final Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }

        if (packagesSupportingCustomTabs.isEmpty()) {
            cachedPackageName = null;
        } else if (packagesSupportingCustomTabs.size() == 1) {
            cachedPackageName = packagesSupportingCustomTabs.get(0);
        } else {
            if (!TextUtils.isEmpty(defaultViewHandlerPackageName)) {
                // The default handler is skipped when some activity handles specific hosts and paths
                boolean hasSpecializedHandler = false;
                try {
                    List<ResolveInfo> handlers = context.getPackageManager()
                            .queryIntentActivities(activityIntent, PackageManager.GET_RESOLVED_FILTER);
                    if (handlers != null && handlers.size() != 0) {
                        for (ResolveInfo handler : handlers) {
                            IntentFilter filter = handler.filter;
                            if (filter == null || filter.countDataAuthorities() == 0
                                    || filter.countDataPaths() == 0 || handler.activityInfo == null) {
                                continue;
                            }
                            hasSpecializedHandler = true;
                            break;
                        }
                    }
                } catch (RuntimeException e) {
                    Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                }
                if (!hasSpecializedHandler && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
                    cachedPackageName = defaultViewHandlerPackageName;
                    return cachedPackageName;
                }
            }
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

        return cachedPackageName;
    }

    public static l53 parseFrameHeader(pq1 reader) {
        int syncWord = reader.b(16);
        int frameSize = reader.b(16);
        int headerSize;
        if (frameSize == 0xFFFF) {
            frameSize = reader.b(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }
        int totalSize = frameSize + headerSize;
        if (syncWord == 0xAC41) {
            totalSize += 2;
        }

        if (reader.b(2) == 3) {
            do {
                reader.b(2);
            } while (reader.i());
        }

        int frameCounter = reader.b(10);
        if (reader.i() && reader.b(3) > 0) {
            reader.g(2);
        }

        int sampleRate = reader.i() ? 48000 : 44100;

        int bitrateIndex = reader.b(4);
        int bitrate;
        if (sampleRate == 44100 && bitrateIndex == 13) {
            bitrate = BITRATES[13];
        } else if (sampleRate == 48000 && bitrateIndex < 14) {
            bitrate = BITRATES[bitrateIndex];
            switch (frameCounter % 5) {
                case 1:
                case 3:
                    if (bitrateIndex == 3 || bitrateIndex == 8) {
                        bitrate += 1;
                    }
                    break;
                case 2:
                    if (bitrateIndex == 8 || bitrateIndex == 11) {
                        bitrate += 1;
                    }
                    break;
                case 4:
                    if (bitrateIndex == 3 || bitrateIndex == 8 || bitrateIndex == 11) {
                        bitrate += 1;
                    }
                    break;
                default:
                    break;
            }
        } else {
            bitrate = 0;
        }
        return new l53(sampleRate, totalSize, bitrate);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        if (a == b) {
            return true;
        } else {
            if (a == null) {
                return false;
            }
            return a.equals(b);
        }
    }

    public static void checkState(String message, boolean state) throws i70 {
        if (!state) {
            throw i70.a(message, null);
        }
    }

    @Override
    public Object b(JSONObject jsonObject) {
        Charset charset = tu.a;
        return new ByteArrayInputStream(jsonObject.toString().getBytes(tu.a));
    }
}
