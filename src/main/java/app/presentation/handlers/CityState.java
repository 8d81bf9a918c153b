/*
 * Bundles a city with its launch mode, which defaults to START, as one Serializable value.
 */
package app.presentation.handlers;

import java.io.Serializable;

import app.model2.City;
import app.model2.LaunchMode;

// 1. Define the Serializable State class
public final class CityState implements Serializable {
    public City city;
    public LaunchMode startMode = LaunchMode.START;
}
