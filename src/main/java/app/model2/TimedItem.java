/*
 * Serializable name and url with a long timestamp, all unset initially.
 */
package app.model2;

import java.io.Serializable;

public final class TimedItem implements Serializable {
    
    public String name;
    
    public String url;
    
    public long timestamp;

    public TimedItem() {

    }

}
