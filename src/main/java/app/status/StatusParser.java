package app.status;

/**
 * The "status" text of a backend reply as a code: "SUCCESS" is 1, "ERROR" is 2 and "DATA" (a reply
 * that carries its payload) is 3. Any other text is not a status and throws, so the caller's
 * failure path reports status 2.
 */
public final class StatusParser {

    private static final String[] NAMES = {"SUCCESS", "ERROR", "DATA"};

    private StatusParser() {
    }

    public static int parse(String status) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(status)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No status " + status);
    }

    public static int parseStatus(String status) {
        return parse(status);
    }

    /**
     * Codes 1 to 3 have names; any other code gives the text "null".
     */
    public static String statusName(int code) {
        return code >= 1 && code <= NAMES.length ? NAMES[code - 1] : "null";
    }
}
