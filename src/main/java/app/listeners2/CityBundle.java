package app.listeners2;

import java.io.Serializable;

import app.model.City;
import app.model.StartType;

/**
 * What CityActivity opens: the city, and how the screen was started.
 */
public final class CityBundle implements Serializable {
    public City city;
    public StartType startType;
}
