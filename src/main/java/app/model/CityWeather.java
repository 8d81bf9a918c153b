/*
 * Holds a city's current weather and a forecast list that starts empty. The readings are
 * temperature, feels-like, wind, rain, humidity, description and main, and an optional location
 * record can be attached. The constructor fills the core readings and copies the one icon address
 * into three fields.
 */
package app.model;

import app.weather.WeatherDay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CityWeather implements Serializable {

    public int id;

    // City name
    public String city;

    public int temp;

    public double feelsLike;

    public List<WeatherDay> forecast = new ArrayList<>();

    public String weather;

    public double windSpeed;
    public double rain;

    public String iconLarge;
    // The same icon address under the names the weather screen and the city rows read; set with
    // iconLarge in the constructor (nothing else assigns it).
    public String imageUrl;
    public String iconUrl;

    public String description;

    public String main;

    public int humidity;

    public WeatherInfo location;

    /**
     * Only the six given values are set here; windSpeed, rain, humidity, description, main and
     * location keep Java defaults (0 or null) until assigned elsewhere.
     */
    public CityWeather(int id, String city, int temp, double feelsLike, String weather, String iconLarge) {
        this.id = id;
        this.city = city;
        this.temp = temp;
        this.feelsLike = feelsLike;
        this.weather = weather;
        this.iconLarge = iconLarge;
        this.imageUrl = iconLarge;
        this.iconUrl = iconLarge;
    }

    @Override
    public String toString() {
        // Leaves out id, forecast, humidity, location and the two icon aliases.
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
