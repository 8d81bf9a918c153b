/*
 * Serializable holder of two boolean flags, enabled and visible, both starting false.
 */
package app.model2;

import java.io.Serializable;

public final class BoolPair implements Serializable {
    
    public boolean enabled = false;
    public boolean visible = false;
}
