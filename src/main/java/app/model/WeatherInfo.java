/*
 * Holds a weather icon, a description and a long timestamp.
 */
package app.model;

import java.io.Serializable;

public final class WeatherInfo implements Serializable {

    public String icon;
    public String description;
    public long timestamp;

}
