/*
 * Serializable draft entry with an order, count, url and caption; a new draft starts enabled and
 * not done.
 */
package app.model2;

import java.io.Serializable;

public final class Draft implements Serializable {
    
    public int id;
    
    public int order;
    
    public int count;
    
    public String url;
    
    public String caption;
    
    public boolean enabled = true;
    
    public boolean done;

    public Draft() {

    }

}
