package l2;

/** The app's log tags under the name that the work progress updater uses; see {@link logging.Logger2}. */
public final class Logger2 {
    private Logger2() {
    }

    public static String tagFor(String name) {
        return logging.Logger2.tagFor(name);
    }
}
