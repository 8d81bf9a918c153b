/*
 * Replaces the session service that the MediaSessionManager holds with a proxy, so sessions and
 * controllers created in the same process reach each other. createSession builds a Record holding
 * two proxies. Values the session sets are stored and pushed to registered controller callbacks. A
 * controller's transport calls are turned into the matching onX method on the session's callback,
 * with the process's pid and uid added. Other service calls go to the original service.
 */
package com.eltelor;

import android.content.Context;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Process;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media session service, which Robolectric's host leaves out (its
 * session manager answers every call with an empty proxy, so a controller never reaches its
 * session). As the system's session records do: a session's state, metadata and extras are kept
 * and sent to the controllers' callbacks; a controller's transport call reaches the session's
 * callback. Installed on a context's MediaSessionManager before the app's sessions are made.
 */
public final class HostMediaSessions {

    private HostMediaSessions() {
    }

    /**
     * Returns at once if the service is already a Sessions proxy, so calling this twice doesn't
     * wrap a proxy in another proxy.
     */
    public static void install(Context context) throws ReflectiveOperationException {
        MediaSessionManager manager = context.getSystemService(MediaSessionManager.class);
        Field service = MediaSessionManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        Object system = service.get(manager);
        if (Proxy.isProxyClass(system.getClass()) && Proxy.getInvocationHandler(system) instanceof Sessions) {
            return;
        }
        // The proxy implements the field's declared interface type, and Sessions keeps the
        // original object for calls it doesn't handle.
        service.set(manager, proxy(service.getType(), new Sessions(system)));
    }

    private static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * A proxy method with a primitive return type can't return null without a NullPointerException
     * on unboxing, so such methods get false or zero; any other type gets null.
     */
    private static Object none(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    /** ISessionManager: createSession makes a record; the rest goes to the host's own answer. */
    private static final class Sessions implements InvocationHandler {
        private final Object system;

        Sessions(Object system) {
            this.system = system;
        }

        @Override
        public Object invoke(Object self, Method method, Object[] args) throws Throwable {
            // args[0] is the package name and args[1] the session callback. The Record is returned
            // only through its session proxy, and that proxy and the controller proxy are what
            // keep it reachable.
            if (method.getName().equals("createSession")) {
                return new Record((String) args[0], args[1], method.getReturnType()).session;
            }
            try {
                // Exceptions from the original service are unwrapped, so callers see the original
                // exception instead of InvocationTargetException.
                return method.invoke(system, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    /** One session: its ISession (the app's side) and ISessionController (the controllers' side). */
    private static final class Record {
        final String packageName;
        final Object callback;
        final Object session;
        final Object controller;
        final List<Object> listeners = new ArrayList<>();
        Object metadata;
        Object state;
        Object extras;
        List<Object> queue;

        /**
         * The controller interface comes from the return type of getController, so only the
         * session type has to be passed in.
         */
        Record(String packageName, Object callback, Class<?> sessionType) throws ReflectiveOperationException {
            this.packageName = packageName;
            this.callback = callback;
            Class<?> controllerType = sessionType.getMethod("getController").getReturnType();
            // Each proxy gets its own Binder, so asBinder gives a stable identity;
            // unregisterCallback compares listeners by these binder identities.
            Binder sessionBinder = new Binder();
            Binder controllerBinder = new Binder();
            session = proxy(sessionType, (self, method, args) -> onSession(sessionBinder, method, args));
            controller = proxy(controllerType, (self, method, args) -> onController(controllerBinder, method, args));
        }

        private Object onSession(Binder binder, Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
                case "asBinder":
                    return binder;
                case "getController":
                    return controller;
                case "resetQueue":
                    queue = null;
                    return null;
                // The session sends its queue items through the returned binder, and the consumer
                // replaces the stored queue when they arrive.
                case "getBinderForSetQueue":
                    // The session sends its queue's items through this binder.
                    java.util.function.Consumer<List<Object>> takeQueue = items -> queue = items;
                    return Class.forName("android.media.session.ParcelableListBinder")
                            .getConstructor(Class.class, java.util.function.Consumer.class)
                            .newInstance(android.media.session.MediaSession.QueueItem.class, takeQueue);
                // Each setter stores its value before notifying listeners, so a listener that
                // calls back into getMetadata, getPlaybackState or getExtras sees the new value.
                case "setMetadata":
                    metadata = args[0];
                    tell("onMetadataChanged", metadata);
                    return null;
                case "setPlaybackState":
                    state = args[0];
                    tell("onPlaybackStateChanged", state);
                    return null;
                case "setExtras":
                    extras = args[0];
                    tell("onExtrasChanged", extras);
                    return null;
                // Other session calls are accepted and answered with false, zero or null.
                default:
                    return none(method.getReturnType());
            }
        }

        private Object onController(Binder binder, Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
                case "asBinder":
                    return binder;
                case "registerCallback":
                    // The callback is args[1]; unregisterCallback below takes it as args[0].
                    listeners.add(args[1]);
                    return null;
                case "unregisterCallback":
                    // Callbacks are matched by binder, since the object passed to unregister need
                    // not be the one registered.
                    listeners.removeIf(l -> asBinder(l) == asBinder(args[0]));
                    return null;
                case "getMetadata":
                    return metadata;
                case "getPlaybackState":
                    return state;
                case "getExtras":
                    return extras;
                case "getQueue":
                    // Returns null when no queue was sent or after resetQueue; otherwise the
                    // stored items are wrapped in a ParceledListSlice.
                    return queue == null ? null : Class.forName("android.content.pm.ParceledListSlice")
                            .getConstructor(List.class).newInstance(queue);
                case "getPackageName":
                    return packageName;
                default:
                    break;
            }
            // A transport call X(caller, ...) reaches the session as onX(caller, pid, uid, ...).
            String name = method.getName().equals("sendCommand") ? "onCommand"
                    : "on" + Character.toUpperCase(method.getName().charAt(0)) + method.getName().substring(1);
            // Example: play(caller) has count 1 and maps to onPlay(caller, pid, uid), which has 3
            // parameters; sendCommand is the one name mapped to onCommand instead.
            int count = args == null ? 0 : args.length;
            for (Method target : callback.getClass().getMethods()) {
                // A target matches only by name, by count + 2 parameters and when the first
                // argument is a String caller; calls with no arguments never reach the session.
                if (target.getName().equals(name) && target.getParameterCount() == count + 2 && count > 0
                        && args[0] instanceof String) {
                    Object[] call = new Object[count + 2];
                    call[0] = args[0];
                    call[1] = Process.myPid();
                    call[2] = Process.myUid();
                    // Example: seekTo(caller, pos) has count 2 and becomes the call array [caller,
                    // pid, uid, pos]; args from index 1 onward go in after pid and uid.
                    System.arraycopy(args, 1, call, 3, count - 1);
                    try {
                        target.invoke(callback, call);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    return none(method.getReturnType());
                }
            }
            // A transport call with no matching callback method is dropped and answered with the
            // default value.
            return none(method.getReturnType());
        }

        /**
         * tell loops over a copy of the listeners, so a listener that registers or unregisters
         * during the callback can't cause a ConcurrentModificationException.
         */
        private void tell(String event, Object value) throws Throwable {
            for (Object listener : new ArrayList<>(listeners)) {
                for (Method m : listener.getClass().getMethods()) {
                    // Any public one-parameter method with the event's name is called.
                    if (m.getName().equals(event) && m.getParameterCount() == 1) {
                        try {
                            m.invoke(listener, value);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }
            }
        }

        /**
         * Objects without a public asBinder method stand for themselves in comparisons.
         */
        private static Object asBinder(Object stub) {
            try {
                return stub.getClass().getMethod("asBinder").invoke(stub);
            } catch (ReflectiveOperationException e) {
                return stub;
            }
        }
    }
}
