/*
 * Runnable that, on the measurement worker thread, either queues a BundleRequest for an event
 * record to run once the service client is connected, or answers the callback at once with an
 * empty byte array when the Play services availability check fails. All four inputs are captured
 * at construction and read once in run; the client is fetched fresh from the service each time.
 */
package app.core;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import ads.context.MeasurementUtils;

import availability.ServicesAvailability;

import measurement.BundleCallback;

public final class BundleUploadTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final BundleCallback callback;
    public final EventRecord payload;
    public final String packageName;

    public BundleUploadTask(AppMeasurementDynamiteService service, BundleCallback callback, EventRecord payload, String packageName) {
        this.service = service;
        this.callback = callback;
        this.payload = payload;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        ServiceClient client = service.y.client();
        BundleCallback receiver = callback;
        EventRecord event = payload;
        String name = packageName;
        // Both checks run before any other work, so a call from the wrong thread or before setup
        // stops here.
        client.checkOnWorkerThread();
        client.checkInitialized();
        MeasurementUtils utils = ((MeasurementHost) client.host).utils();
        // Calling getClass throws NullPointerException if utils is null, before the availability
        // check dereferences it.
        utils.getClass();
        // Any nonzero availability result takes this path, and the receiver is still answered,
        // with an empty byte array, before returning.
        if (ServicesAvailability.instance.check(((MeasurementHost) utils.host).context, 12451000) != 0) {
            ((MeasurementHost) client.host).log().warn.logMessage("Not bundling data. Service unavailable or out of date");
            ((MeasurementHost) client.host).utils().sendBytes(receiver, new byte[0]);
            return;
        }
        client.runWhenConnected(new BundleRequest(client, event, name, receiver));
    }
}
