/*
 * The class answers four callback interfaces, and each method casts the shared host to its own
 * type, so an instance works only for the method whose host type was passed in. h registers a
 * subscriber on the connector under the "clx" origin, falls back to "crash", and on success moves
 * the proxy's buffered events into a new queue. f copies a finished task's result or exception
 * into a completion source. b only calls l() on its argument.
 */
package app.dispatch;

import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import y1.u_2;

/**
 * Library code that R8 had merged into CallbackDispatcher: Crashlytics' analytics-connector
 * registration, an ExoPlayer listener event and a Play services task continuation. Nothing of the
 * app calls it; it stays out of the build with the other library internals.
 */
public final class MergedLibraryCallbacks implements x9.o_2.a_2, k8.h_2.a_2, dg.a_2.a_3, uc.a_2 {
    /**
     * The runtime type must fit the method called: hf.a_2 for h and uc.j_2 for f, while b never
     * reads it.
     */
    public final Object host;

    public MergedLibraryCallbacks(Object host) {
        this.host = host;
    }

    @Override
    public void h(dg.b_2 connector) {
        hf.a_2 analyticsProxy = (hf.a_2) host;

        a3.b_2 logger = a3.b_2.v;
        logger.i("AnalyticsConnector now available.");
        ye.a_2 connectorFirebase = (ye.a_2) connector.get();

        u_2 listener = new u_2(13, connectorFirebase);
        hf.b_2 handle = new hf.b_2();
        // A null subscriber means registration under this origin failed; the code below retries
        // with "crash", and if that is null too it logs that a listener is already registered.
        ye.b_2 subscriber = connectorFirebase.b("clx", handle);

        if (subscriber == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d(
                        "FirebaseCrashlytics",
                        "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                        null);
            }
            // fall back to the older origin
            subscriber = connectorFirebase.b("crash", handle);
            if (subscriber != null) {
                Log.w(
                        "FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                        null);
            }
        }
        if (subscriber != null) {
            logger.i("Registered Firebase Analytics listener.");
            e7.b_2 eventQueue = new e7.b_2(1);
            jf.c_2 eventConsumer = new jf.c_2(listener, TimeUnit.MILLISECONDS);

            // The buffered events are copied into the queue, and the handle and the proxy get the
            // same queue and consumer, all inside one lock on the proxy, so code that also locks
            // the proxy sees either the old pair or the new one.
            synchronized (analyticsProxy) {
                for (kf.a_2 event : (ArrayList<kf.a_2>) analyticsProxy.c) {
                    eventQueue.a(event);
                }
                handle.b = eventQueue;
                handle.a = eventConsumer;
                analyticsProxy.b = eventQueue;
                analyticsProxy.a = eventConsumer;
            }
        } else {
            logger.k("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    @Override
    public void b(Object result) {
        ((i8.b_2) result).l();
    }

    @Override
    public Object f(uc.i_2 task) {
        uc.j_2 tcs = (uc.j_2) host;

        // A successful task hands its result to d; otherwise its exception must be non-null, and
        // requireNonNull throws NullPointerException before c is reached if it is not.
        if (task.r()) {
            tcs.d(task.n());
        } else {
            Exception e = task.m();
            Objects.requireNonNull(e);
            tcs.c(e);
        }

        return null;
    }
}
