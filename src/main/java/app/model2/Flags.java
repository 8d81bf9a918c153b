/*
 * Serializable pair of boolean flags, active and hidden, both false initially.
 */
package app.model2;

import java.io.Serializable;

public final class Flags extends Object implements Serializable {
    
    public boolean active;
    
    public boolean hidden;

    public Flags() {

    }

}
