/*
 * Holds one city's id, name, region, state, country code, timezone offset and active flag; state
 * starts as an empty string.
 */
package app.model;

import java.io.Serializable;

public final class City implements Serializable {

    public static final long serialVersionUID = 4543637L;
	
	public int id;
	public String name;
    public String region;
    public String state = "";
    public String  countryCode;
    public int  timezoneOffset;
    public boolean active;

    @Override
    public String toString() {
        return "City{" +
                "id=" + id +
                '}';
    }
}
