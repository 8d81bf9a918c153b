/*
 * Serializable title, value and icon triple that WeatherDetailAdapter binds into one row; icon
 * goes to setImageResource, so it must be a drawable resource id.
 */
package app.ui3;

import java.io.Serializable;

public final class WeatherDayDetail
  implements Serializable
{
  public String title;
  public String value;
  public int icon;
  
  public WeatherDayDetail(String title, String value, int icon)
  {
      this.title = title;
      this.value = value;
      this.icon = icon;
  }
  
  @Override
  public final String toString()
  {
    return "WeatherDayDetail{" + "title='" + title + '\'' + ", value='" + value + '\'' + ", icon=" + icon + '}';
  }
}
