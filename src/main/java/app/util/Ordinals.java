package app.util;

/** An enum code (counted from 1) as its position counted from 0; see {@link constants.ConstantsList}. */
public final class Ordinals {
    private Ordinals() {
    }

    public static int of(int code) {
        return constants.ConstantsList.ordinal(code);
    }
}
