package app.model2;

import app.emitting.Emitter;
import app.listeners.Listeners;
import app.scheduling.Scheduler;

public final class PostSourceMapper implements Listeners.Listener {

    public PostSourceMapper(final Emitter.Builder emitter, final Scheduler scheduler) {
    }

    /**
     * 1→1, 2→2, 3→0. Any other source throws NullPointerException.
     */
    public static int toPriority(int source) {
        if (source == 1)
            return 1;
        if (source == 2)
            return 2;
        if (source == 3)
            return 0;
        throw null;
    }

    /**
     * Unknown sources return the text "null" instead of throwing.
     */
    public static String toConstant(int source) {
        if (source == 1)
            return "USER";
        if (source == 2)
            return "SOURCE";
        if (source == 3)
            return "NON";
        return "null";
    }

    /**
     * The argument must be an Emitter; anything else throws ClassCastException.
     */
    @Override
    public void invoke(Object object) {
        Emitter emitter = (Emitter) object;
        emitter.onPostSourceEvent();
    }
}
