package checks;

/** Argument checks: a null value stops the call with a NullPointerException that carries the message. */
public final class Checks {
    private Checks() {
    }

    public static <T> T notNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
