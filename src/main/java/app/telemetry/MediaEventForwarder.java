/*
 * Holds four untyped fields whose meaning depends on the constructor used, and each method casts
 * them to the types it needs, throwing ClassCastException when they hold others. Built from a
 * MediaSourceHolder and a PeriodQueue, it acts as a media listener. Each load or format callback
 * first runs updateMediaPeriod and forwards the event only if that returns true. writeTo
 * serialises the fields as a request description of uri, verb, headers and optional Base64 body.
 * logAdapterStatus reports an ad adapter's status through a LogEvent or a TelemetryEvent,
 * depending on an experiment flag. getInstance keeps one lazily built instance whose fields are
 * four device-state trackers.
 */
package app.telemetry;

import android.content.Context;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Pair;
import android.util.SparseArray;

import ads.AdAdapter;
import ads.AdRegistry;
import ads.AdVersion;
import ads.AdapterInfo;
import ads.ErrorMapper;
import ads.EventLogger;
import ads.ExperimentKey;
import ads.Flags;
import ads.JsonHelper;
import ads.JsonSource;
import ads.JsonWritable;
import ads.LoadError;
import ads.LoadEventDispatcher;
import ads.LoadEventInfo;
import ads.LogEvent;
import ads.MediaEventListener;
import ads.MediaLoadData;
import ads.MediaPeriodId;
import ads.MediaSourceHolder;
import ads.ObjectUtil;
import ads.PeriodQueue;
import ads.RequestInfo;
import ads.TelemetryEvent;
import ads.TelemetryFactory;
import ads.WindowHolder;

import collections.KeyedMap;
import collections.LongKeyedArray;

import events.EventConfig;

import flags.Experiments;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class MediaEventForwarder implements JsonSource, MediaEventListener, JsonWritable {
    /**
     * Set only by getInstance in this class.
     */
    public static MediaEventForwarder instance;

    // The four fields hold different objects depending on which constructor built this instance.
    public Object owner;
    public Object mediaSourceEventDispatcher;
    public Object drmEventDispatcher;
    public Object externalListener;

    /**
     * Arguments map first to externalListener, second to mediaSourceEventDispatcher, third to
     * drmEventDispatcher and fourth to owner. writeTo expects these to be a String uri, a String
     * verb, a Map of headers and a byte[] body; logAdapterStatus expects an ErrorMapper, an
     * AdRegistry, a TelemetryFactory and an EventLogger.
     */
    public MediaEventForwarder(Object first, Object second, Object third, Object fourth) {
        externalListener = first;
        mediaSourceEventDispatcher = second;
        drmEventDispatcher = third;
        owner = fourth;
    }

    /**
     * The dispatchers start as the holder's own, and updateMediaPeriod later replaces them with
     * copies tied to a specific window and period.
     */
    public MediaEventForwarder(MediaSourceHolder owner, PeriodQueue listener) {
        this.owner = owner;
        mediaSourceEventDispatcher = owner.eventDispatcher;
        drmEventDispatcher = owner.drmDispatcher;
        externalListener = listener;
    }

    /**
     * Fills all four fields with empty collections.
     */
    public MediaEventForwarder() {
        externalListener = new KeyedMap<>();
        mediaSourceEventDispatcher = new SparseArray<>();
        drmEventDispatcher = new LongKeyedArray<>();
        owner = new KeyedMap<>();
    }

    /**
     * Trackers receive the application context, so the instance does not keep the passed Context,
     * such as an Activity, alive.
     */
    public MediaEventForwarder(Context context, EventConfig config) {
        Context applicationContext = context.getApplicationContext();
        externalListener = new BatteryChargingTracker(applicationContext, config);
        mediaSourceEventDispatcher = new BatteryNotLowTracker(applicationContext, config);
        drmEventDispatcher = new NetworkStateTracker(applicationContext, config);
        owner = new StorageNotLowTracker(applicationContext, config);
    }

    /**
     * Only the first call's context and config are used; later calls return the same instance and
     * ignore their arguments.
     */
    public static synchronized MediaEventForwarder getInstance(Context context, EventConfig config) {
        if (instance == null) {
            instance = new MediaEventForwarder(context, config);
        }
        return instance;
    }

    @Override
    public final void writeTo(JsonWriter writer) throws IOException {
        String uri = (String) this.externalListener;
        String verb = (String) this.mediaSourceEventDispatcher;
        Map headers = (Map) this.drmEventDispatcher;
        byte[] body = (byte[]) this.owner;
        Object lock = JsonHelper.lock;
        // The writer must already be inside an open object, since a name is written first; output
        // looks like "params":{"firstline":{"uri":"/x","verb":"GET"}, headers..., "body":"..."}.
        writer.name("params").beginObject();
        writer.name("firstline").beginObject();
        writer.name("uri").value(uri);
        writer.name("verb").value(verb);
        writer.endObject();
        JsonHelper.writeHeaders(writer, headers);
        // A null body omits the key; flag 0 is Base64.DEFAULT, which wraps output lines at 76
        // characters and ends with a newline.
        if (body != null) {
            writer.name("body").value(Base64.encodeToString(body, 0));
        }
        writer.endObject();
    }

    public final void logAdapterStatus(RequestInfo request, AdAdapter adapter, int statusCode, LoadError loadError, long latency) {
        ExperimentKey flag = Flags.adapterStatusLogEvent;
        boolean useLogEvent = (Boolean) Experiments.instance.flagReader.get(flag);
        AdapterInfo info = null;
        // When the flag is on, the event goes out as a LogEvent logged through owner; otherwise as
        // a TelemetryEvent from the drmEventDispatcher factory that sends itself.
        if (useLogEvent) {
            LogEvent event = LogEvent.create("adapter_status");
            event.setRequest(request);
            event.params.put("aai", adapter.instanceId);
            event.add("adapter_l", String.valueOf(latency));
            event.add("sc", Integer.toString(statusCode));
            // The reason code is added for every error, but the mapped message only when the
            // ErrorMapper returns non-null.
            if (loadError != null) {
                event.add("arec", Integer.toString(loadError.reason.code));
                String mapped = ((ErrorMapper) externalListener).map(loadError.getMessage());
                if (mapped != null) {
                    event.add("areec", mapped);
                }
            }
            AdRegistry registry = (AdRegistry) this.mediaSourceEventDispatcher;
            List classNames = adapter.classNames;
            // The first class name the registry knows wins; with classNames [A, B] and only B
            // registered, B's info is used.
            for (String className : (List<String>) classNames) {
                AdapterInfo found = registry.find(className);
                if (found != null) {
                    info = found;
                    break;
                }
            }
            // Without a registry match, the class name and both versions are left out of the
            // event.
            if (info != null) {
                event.add("ancn", info.className);
                AdVersion adapterVersion = info.adapterVersion;
                if (adapterVersion != null) {
                    event.add("adapter_v", adapterVersion.toString());
                }
                AdVersion sdkVersion = info.sdkVersion;
                if (sdkVersion != null) {
                    event.add("adapter_sv", sdkVersion.toString());
                }
            }
            ((EventLogger) owner).log(event);
            return;
        }
        // This path adds the query id under gqi and an explicit action key, which the LogEvent
        // path takes from setRequest and its event name instead.
        TelemetryEvent telemetry = ((TelemetryFactory) drmEventDispatcher).create();
        telemetry.params.put("gqi", request.queryId);
        telemetry.setAdapter(adapter);
        telemetry.add("action", "adapter_status");
        telemetry.add("adapter_l", String.valueOf(latency));
        telemetry.add("sc", Integer.toString(statusCode));
        if (loadError != null) {
            telemetry.add("arec", Integer.toString(loadError.reason.code));
            String mapped = ((ErrorMapper) externalListener).map(loadError.getMessage());
            if (mapped != null) {
                telemetry.add("areec", mapped);
            }
        }
        AdRegistry registry = (AdRegistry) this.mediaSourceEventDispatcher;
        List classNames = adapter.classNames;
        for (String className : (List<String>) classNames) {
            AdapterInfo found = registry.find(className);
            if (found != null) {
                info = found;
                break;
            }
        }
        if (info != null) {
            telemetry.add("ancn", info.className);
            AdVersion adapterVersion = info.adapterVersion;
            if (adapterVersion != null) {
                telemetry.add("adapter_v", adapterVersion.toString());
            }
            AdVersion sdkVersion = info.sdkVersion;
            if (sdkVersion != null) {
                telemetry.add("adapter_sv", sdkVersion.toString());
            }
        }
        // The telemetry event sends itself, while the LogEvent path needs owner as its logger.
        telemetry.send();
    }

    @Override
    public final void onFormatChanged(int code, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        // The dispatcher is read after updateMediaPeriod returns, so the event goes to any
        // dispatcher it just rebuilt; the other load callbacks below follow the same order.
        if (updateMediaPeriod(code, mediaPeriodId)) {
            ((LoadEventDispatcher) mediaSourceEventDispatcher).dispatchFormatChanged(mediaLoadData);
        }
    }

    @Override
    public final void onLoadStarted(int code, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (updateMediaPeriod(code, mediaPeriodId)) {
            ((LoadEventDispatcher) mediaSourceEventDispatcher).dispatchStarted(loadEventInfo, mediaLoadData);
        }
    }

    @Override
    public final void onLoadCompleted(int code, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (updateMediaPeriod(code, mediaPeriodId)) {
            ((LoadEventDispatcher) mediaSourceEventDispatcher).dispatchCompleted(loadEventInfo, mediaLoadData);
        }
    }

    @Override
    public final void onLoadError(int code, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException exception, boolean cancelable) {
        if (updateMediaPeriod(code, mediaPeriodId)) {
            ((LoadEventDispatcher) mediaSourceEventDispatcher).dispatchError(loadEventInfo, mediaLoadData, exception, cancelable);
        }
    }

    @Override
    public final void onLoadCanceled(int code, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (updateMediaPeriod(code, mediaPeriodId)) {
            ((LoadEventDispatcher) mediaSourceEventDispatcher).dispatchCanceled(loadEventInfo, mediaLoadData);
        }
    }

    // Maps the child period to this holder and refreshes both dispatchers when the window or period changed.
    public final boolean updateMediaPeriod(int i, MediaPeriodId mediaPeriodId) {
        // A null period id skips the lookup and is forwarded with a null period.
        MediaPeriodId mediaPeriodId2 = null;
        if (mediaPeriodId != null) {
            PeriodQueue p = (PeriodQueue) this.externalListener;
            for (int index = 0; index < p.periodIds.size(); index++) {
                // Periods are matched by sequence number only; the forwarded id swaps its
                // periodUid for the pair (queue uid, child uid), so equal child uids under
                // different queues stay distinct.
                if (((MediaPeriodId) p.periodIds.get(index)).sequenceNumber == mediaPeriodId.sequenceNumber) {
                    Object periodUid = mediaPeriodId.periodUid;
                    mediaPeriodId2 = mediaPeriodId.withPeriodUid(Pair.create(p.uid, periodUid));
                    break;
                }
            }
            // A period id missing from the queue makes the callback drop the event.
            if (mediaPeriodId2 == null) {
                return false;
            }
        }
        // The child's window index is shifted by the queue's offset, so child window 2 with
        // windowOffset 5 is reported as window 7.
        int windowIndex = i + ((PeriodQueue) this.externalListener).windowOffset;
        LoadEventDispatcher loadEventDispatcher = (LoadEventDispatcher) this.mediaSourceEventDispatcher;
        // A new dispatcher is built from the owner's base listeners only when the window or period
        // differs, so repeated events for the same period reuse the existing one.
        if (loadEventDispatcher.windowIndex != windowIndex || !ObjectUtil.areEqual(loadEventDispatcher.periodId, mediaPeriodId2)) {
            LoadEventDispatcher base = ((MediaSourceHolder) owner).eventDispatcher;
            this.mediaSourceEventDispatcher = new LoadEventDispatcher(base.listeners, windowIndex, mediaPeriodId2);
        }
        // The DRM side is kept in step by the same rule, using the owner's drmDispatcher
        // listeners.
        WindowHolder windowHolder = (WindowHolder) this.drmEventDispatcher;
        if (windowHolder.windowIndex != windowIndex || !ObjectUtil.areEqual(windowHolder.periodId, mediaPeriodId2)) {
            WindowHolder base = ((MediaSourceHolder) owner).drmDispatcher;
            this.drmEventDispatcher = new WindowHolder(base.listeners, windowIndex, mediaPeriodId2);
        }
        // Reaching here means the period was resolved or was null.
        return true;
    }
}
