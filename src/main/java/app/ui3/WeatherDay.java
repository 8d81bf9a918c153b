/*
 * Serializable value holder for one day of weather data, with date, sunrise and sunset kept as
 * longs and min and max temperatures as ints; toString prints all eight fields in declaration
 * order.
 */
package app.ui3;

import java.io.Serializable;
import java.util.ArrayList;

public final class WeatherDay
  implements Serializable
{
  public long date;
  public double feelsLike;
  public long sunsetAt;
  public long sunriseAt;
  public int humidity;
  public int tempMin;
  public int tempMax;
  public double rain;
  
  public WeatherDay()
  {
    new ArrayList<>();
  }
  
  @Override
  public final String toString()
  {
    return "WeatherDay{date=" + date + ", feelsLike=" + feelsLike + ", sunsetAt=" + sunsetAt + ", sunriseAt=" + sunriseAt + ", humidity=" + humidity + ", tempMin=" + tempMin + ", tempMax=" + tempMax + ", rain=" + rain + '}';
  }
}
