package results;

/** Reply status codes as position counted from 0; see {@link status.ResultCodes}. */
public final class ResultCodes {

    private ResultCodes() {
    }

    public static int indexOf(int code) {
        return constants.ConstantsList.ordinal(code);
    }
}
