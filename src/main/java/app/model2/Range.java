/*
 * Serializable start and end pair, both zero until assigned.
 */
package app.model2;

import java.io.Serializable;

public final class Range implements Serializable {
    public int start;
    public int end;

    public Range() {
        super();
    }
}
