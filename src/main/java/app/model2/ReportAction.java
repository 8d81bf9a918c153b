/*
 * Report actions, each carrying a fixed integer value: 1, 2 or 3.
 */
package app.model2;

public enum ReportAction {
    BLOCK(1),

    IGNORE(2),

    UNDO(3);

    public final int value;

    ReportAction(int v) {
        this.value = v;
    }
}
