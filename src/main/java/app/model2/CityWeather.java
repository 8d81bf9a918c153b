/*
 * Serializable weather snapshot for one city: the constructor fills the identifying and headline
 * fields, the other public fields are assigned afterwards, and toString prints a subset for
 * logging.
 */
package app.model2;

import app.ui3.WeatherDay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents weather information for a city
 */
public final class CityWeather implements Serializable {
    public int id;

    public String city;

    public int temp;

    public double feelsLike;

    public String weather;

    public String iconLarge;

    public String description;

    public String main;

    public int humidity;

    public double windSpeed;

    public double rain;

    public List<WeatherDay> days;

    public TimedItem location;

    public CityWeather(int id, String city, int temp, double feelsLike, String weather, String iconLarge) {
        // days is created here, so it is never null after construction and forecast days can be
        // appended directly; description, main, humidity, windSpeed, rain and location stay null
        // or zero until assigned.
        this.days = new ArrayList<>();
        this.id = id;
        this.city = city;
        this.temp = temp;
        this.feelsLike = feelsLike;
        this.weather = weather;
        this.iconLarge = iconLarge;
    }

    /**
     * Returns a string representation of this weather data
     */
    @Override
    public String toString() {
        // Leaves out id, humidity, days and location.
        return "CityWeather{" +
                "city='" + city + '\'' +
                ", temp=" + temp +
                ", feelsLike=" + feelsLike +
                ", weather='" + weather + '\'' +
                ", iconLarge='" + iconLarge + '\'' +
                ", description='" + description + '\'' +
                ", main='" + main + '\'' +
                ", windSpeed=" + windSpeed +
                ", rain=" + rain +
                '}';
    }
}
