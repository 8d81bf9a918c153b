/*
 * Serializable value holder for one forecast day: its date, feels-like temperature, sunrise and
 * sunset, humidity, minimum and maximum temperature, and rain. The click listener hands instances
 * to the weather screen when a day row is tapped, and toString prints every field for logging.
 */
package app.weather;

import java.io.Serializable;
import java.util.ArrayList;

public final class WeatherDay implements Serializable {
    public long date;
    public double feelsLike;
    public long sunsetAt;
    public long sunriseAt;
    public int humidity;
    public int tempMin;
    public int tempMax;
    public double rain;

    public WeatherDay() {
        new ArrayList<>();
    }

    @Override
    public final String toString() {
        return "WeatherDay{" +
                "date=" + date +
                ", feelsLike=" + feelsLike +
                ", sunsetAt=" + sunsetAt +
                ", sunriseAt=" + sunriseAt +
                ", humidity=" + humidity +
                ", tempMin=" + tempMin +
                ", tempMax=" + tempMax +
                ", rain=" + rain +
                '}';
    }
}
