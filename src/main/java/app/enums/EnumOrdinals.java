package app.enums;

/** Enum codes (counted from 1) as position counted from 0; see {@link constants.ConstantsList}. */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    public static int ordinal(int code) {
        return constants.ConstantsList.ordinal(code);
    }
}
