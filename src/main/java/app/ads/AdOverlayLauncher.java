package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import h6.LifecycleCallbacks;
import h6.UserClickHandler;

import hc.ServiceHolder;

import ia.AdsGlobals;

import java.util.List;
import java.util.Map;

import ka.OverlayConfig;
import ka.AdActivityHelper;

import la.IntentStarter;

import pc.ResourceHolder;
import pc.Lists;

import ub.Disposable;
import ub.Extractor;
import ub.ExtractorDefaults;
import ub.ExtractorProvider;
import ub.ImageExtractor;
import ub.LockHolder;
import ub.Lazy;
import ub.Sequencer;
import ub.Mutex;
import ub.Recorder;
import ub.Reporter;
import ub.SessionHandle;
import ub.Throttle;
import ub.Scheduler;
import ub.ConfigVersion;
import ub.TextExtractor;
import ub.ExtractorDefaultsB;

public final class AdOverlayLauncher implements LifecycleCallbacks, ResourceHolder, ExtractorProvider, Disposable, ConfigVersion {
    public static final AdOverlayLauncher instance = new AdOverlayLauncher();
    public static final AdOverlayLauncher sharedInstance = new AdOverlayLauncher();
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final AdOverlayLauncher defaultInstance = new AdOverlayLauncher();
    public static final LockHolder lockHolder = new LockHolder(0);
    public static final Lazy lazy = new Lazy();
    public static final Sequencer sequencer = new Sequencer(0);
    public static final Mutex mutex = new Mutex(0);
    public static final AdOverlayLauncher globalInstance = new AdOverlayLauncher();
    public static final Sequencer secondSequencer = new Sequencer(1);
    public static final Recorder recorder = new Recorder(1);
    public static final Reporter reporter = new Reporter(2);
    public static final Sequencer thirdSequencer = new Sequencer(2);
    public static final Throttle throttle = new Throttle(2);
    public static final Scheduler scheduler = new Scheduler(4);
    public static final AdOverlayLauncher staticInstance = new AdOverlayLauncher();
    public static SQLiteDatabase database;

    @Override
    public Object getValue() {
        List ignored = Lists.empty;
        return ServiceHolder.instance.getValue().getSetting();
    }

    public static final void launchAdOverlay(Context context, AdOverlayInfoParcel overlayInfo, boolean clientJar) {
        // Unless E is 4 with w null, the overlay info is sent to AdActivity inside a Bundle.
        // Otherwise the listeners are notified here and AdActivityHelper is launched directly.
        if (overlayInfo.E != 4 || overlayInfo.w != null) {
            Intent i = new Intent();
            i.setClassName(context, "com.google.android.gms.ads.AdActivity");
            i.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", overlayInfo.G.x);
            i.putExtra("shouldCallOnOverlayOpened", clientJar);
            Bundle bundle = new Bundle(1);
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", overlayInfo);
            i.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
            if (!(context instanceof Activity)) {
                i.addFlags(268435456);
            }
            IntentStarter starter = AdsGlobals.services.intentStarter;
            IntentStarter.start(context, i);
        } else {
            if (overlayInfo.v != null) {
                overlayInfo.v.onOverlayClosed();
            }
            if (overlayInfo.S != null) {
                overlayInfo.S.onOverlayDestroyed();
            }
            Activity activity = overlayInfo.x.j();
            Context context2 = context;
            // The activity from x is used only when u is present and enabled and that activity is
            // non-null. Otherwise the caller's context is kept.
            if (!(overlayInfo.u == null || !overlayInfo.u.enabled || activity == null)) {
                context2 = activity;
            }
            AdActivityHelper helper = AdsGlobals.services.activityHelper;
            OverlayConfig config = overlayInfo.u;
            // The label is null when there is no OverlayConfig.
            String str = config != null ? config.label : null;
            AdActivityHelper.launch(context2, config, overlayInfo.C, str);
        }
    }

    /**
     * Checks only the first count entries. The exception message names the first null index.
     */
    public static void checkNotNullElements(int count, Object[] elements) {
        for (int index = 0; index < count; index++) {
            if (elements[index] == null) {
                throw new NullPointerException(app.deeplink.DeepLinkMessages.format("at index ", index));
            }
        }
    }

    /**
     * The first size entries must be sorted ascending. Returns the index of a match, or ~insertion
     * point if there is none: searching 4 in [1, 3, 5] returns ~2 = -3. With duplicates, any
     * matching index may be returned.
     */
    public static int binarySearchInt(int size, int value, int[] array) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same contract as binarySearchInt, for longs.
     */
    public static int binarySearchLong(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Maps ordinals 0 to 5 to values 1 to 6. Any other ordinal falls back to 1.
     */
    public static int ordinalToValue(int ordinal) {
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int index = 0; index < 6; index++) {
            int value = values[index];
            if (value == 0) {
                throw null;
            }
            if (value - 1 == ordinal) {
                return value;
            }
        }
        return 1;
    }

    public static boolean objectsEqual(Object obj, Object obj2) {
        // Two nulls are equal; one null is never equal to a non-null.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isUtf8LeadOrSingleByte(byte b) {
        // UTF-8 continuation bytes are 0x80 to 0xBF, which is -128 to -65 as signed bytes.
        // Anything above -65 is ASCII or a lead byte.
        return b > (byte) -65;
    }

    @Override
    public void onCreate(UserClickHandler listener) {
    }

    @Override
    public Extractor[] getExtractors(Uri uri, Map headers) {
        int i = ExtractorDefaults.flags;
        return createExtractors();
    }

    @Override
    public void release(Object resource) {
        ((SessionHandle) resource).open();
    }

    public Extractor[] createExtractors() {
        int i = ExtractorDefaultsB.flags;
        // Unlike SettingsProvider, this set has no VideoExtractor.
        return new Extractor[]{new TextExtractor(), new ImageExtractor()};
    }

    @Override
    public void onStart(UserClickHandler listener) {
        listener.onStart();
    }

    public boolean isLoggable(int level) {
        // INFO (4) and above is always logged. Lower levels log only if enabled for the tag.
        if (4 <= level) {
            return true;
        }
        return Log.isLoggable("FirebaseCrashlytics", level);
    }

    public void logDebug(String message) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    public void logVerbose(String message) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
    }

    public void logWarning(String message, Exception exception) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, exception);
        }
    }
}
