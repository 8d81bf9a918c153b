/*
 * Serializable city record with public fields; toString prints only the id, so two cities with the
 * same id give identical log text.
 */
package app.model2;

import java.io.Serializable;

public final class City implements Serializable {
    
    public static final long serialVersionUID = 4543637L;
    
    public int id;
    
    public int rank;
    
    public String code;
    
    public String name;
    
    public boolean active;
    
    public String slug;

    @Override
    public final String toString() {
        return "City{" + "id=" + id + '}';
    }
}
