package app.weather;

import java.io.Serializable;

/**
 * Serializable row value for the weather detail list: a title, a display value and an icon
 * resource id.
 */
public final class WeatherDayDetail implements Serializable {
    public String title;
    public String value;
    public int icon;

    /**
     * The icon is a drawable resource id; the adapter passes it unchanged to setImageResource.
     */
    public WeatherDayDetail(String title, String value, int icon) {
        this.title = title;
        this.value = value;
        this.icon = icon;
    }

    @Override
    public final String toString() {
        return "WeatherDayDetail{" +
                "title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", icon=" + icon +
                '}';
    }
}
