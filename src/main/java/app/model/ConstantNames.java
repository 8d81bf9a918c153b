/*
 * Maps small integer codes to fixed name strings, and offers a check that throws
 * ClassCastException for any non-null argument.
 */
package app.model;

/**
 * Static name lookups and small callback implementations
 */
public final class ConstantNames {
    public ConstantNames() {
    }

    public static String renderEventName(int value) {
        // 1 to 4 map to names; any other value reaches throw null, which raises
        // NullPointerException.
        if (value == 1) {
            return "beginToRender";
        }
        if (value == 2) {
            return "definedByJavascript";
        }
        if (value == 3) {
            return "onePixel";
        }
        if (value != 4) {
            throw null;
        }
        return "unspecified";
    }

    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static String loadStateName(int value) {
        // 1 LOADING, 2 SUCCESS, 3 FAILURE, 4 NOTHING; anything else yields the string "null", not
        // a null reference.
        return value != 1 ? value != 2 ? value != 3 ? value != 4 ? "null" : "NOTHING" : "FAILURE" : "SUCCESS" : "LOADING";
    }

    public static String workRequestName(int value) {
        return value != 1 ? value != 2 ? "null" : "DROP_WORK_REQUEST" : "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
    }

    public static String itemTypeName(int value) {
        return value != 1 ? value != 2 ? value != 3 ? value != 4 ? "null" : "AD" : "STATUS" : "SUB" : "MAIN";
    }

}
