package app.ui3;

import app.adapters.SheetMenuAdapter;
import app.model2.MenuItem;

import com.eltelor.presentation.city.weather.WeatherMenuDialog;

/**
 * Handles a row of the weather screen's city menu: id -1 closes the menu, id 2 hands the city to
 * the menu's listener. The menu-row method of the merged CallbackDispatcher: a listener of another
 * app version (its WeatherMenuDialog has the Listener type and p0() that this checkout lacks; this
 * checkout's menu uses app.weather.CallbackHandler); no code in the checkout registers a
 * CallbackDispatcher as a menu listener, so it stands here, out of the build.
 */
public final class WeatherMenuItemClickListener
  implements SheetMenuAdapter.OnMenuItemClickListener
{
  public final Object target;

  public WeatherMenuItemClickListener(Object target)
  {
    this.target = target;
  }

  @Override
  public final void onItemClick(MenuItem menuItem)
  {
    WeatherMenuDialog menuDialog = (WeatherMenuDialog) target;
    int id = menuItem.id;
    // Id -1 calls p0 and id 2 notifies the listener. Any other id does nothing.
    if (id != -1) {
      if (id == 2) {
        WeatherMenuDialog.Listener listener = menuDialog.listener;
        if (listener != null) {
          listener.onCityAction(menuDialog.city);
        }
      }
    } else {
      menuDialog.p0();
    }
  }
}
