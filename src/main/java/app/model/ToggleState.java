package app.model;

import java.io.Serializable;

/**
 * Pair of on/off flags.
 */
public final class ToggleState implements Serializable {
    /**
     * Both flags start false.
     */
    public boolean visible;
    public boolean active;
}
