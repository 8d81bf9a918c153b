package app.model;

/**
 * Actions with their numeric codes.
 */
public enum ReportAction {
    /**
     * Codes start at 1, so each is one more than its ordinal().
     */
    BLOCK(1), IGNORE(2), UNDO(3);
    public final int code;

    ReportAction(int code) {
        this.code = code;
    }
}
