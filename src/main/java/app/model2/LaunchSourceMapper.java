package app.model2;

import app.emitting.Emitter;
import app.listeners.Listeners;

/**
 * Maps launch source constants to their labels and constant names
 * (splash, notifications, deeplinks).
 */
public final class LaunchSourceMapper implements Listeners.Listener {

    public LaunchSourceMapper(final Emitter.Builder emitter, final String scene) {
    }

    /**
     * 1 splash, 2 notif, 3 deeplink, 4 "ja". Any other value throws NullPointerException.
     */
    public static String toLabel(int source) {
        if (source == 1)
            return "splash";
        if (source == 2)
            return "notif";
        if (source == 3)
            return "deeplink";
        if (source == 4)
            return "ja";
        throw null;
    }

    /**
     * Same inputs as toLabel, but unknown values return the text "null" instead of throwing.
     */
    public static String toConstant(int source) {
        if (source == 1)
            return "SPLASH";
        if (source == 2)
            return "NOTIF";
        if (source == 3)
            return "DEEPLINK";
        if (source == 4)
            return "NON";
        return "null";
    }

    /**
     * The argument must be an Emitter; anything else throws ClassCastException.
     */
    @Override
    public void invoke(Object object) {
        Emitter emitter = (Emitter) object;
        emitter.onLaunchSourceEvent();
    }
}
