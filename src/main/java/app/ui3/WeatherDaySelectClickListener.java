package app.ui3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.city.weather.WeatherDayAdapter;

import java.io.Serializable;

/**
 * Selects a day of the weather screen's day list and shows its details. Kind 0 of the merged
 * WeatherDayClickListener: a listener of another app version (its WeatherDayAdapter.WeatherDayHolder
 * and WeatherActivity.showWeatherDetails for an app.ui3.WeatherDay, which this checkout lacks); no
 * code in the checkout constructs that kind, so it stands here, out of the build.
 */
public final class WeatherDaySelectClickListener implements View.OnClickListener {
   public final RecyclerView.ViewHolder holder;
   public final Serializable payload;

   @Override
   public final void onClick(View view) {
      WeatherDayAdapter.WeatherDayHolder dayHolder = (WeatherDayAdapter.WeatherDayHolder)this.holder;
      WeatherDay day = (WeatherDay)this.payload;
      WeatherDayAdapter adapter = dayHolder.adapter;
      // Order matters. g is called on the old selectedIndex before it is overwritten, then on
      // the new position.
      adapter.selectedDay = day;
      adapter.notifyItemChanged(adapter.selectedIndex);
      dayHolder.adapter.g(dayHolder.q());
      // q() is read again here. It is the same value passed to g just above.
      dayHolder.adapter.selectedIndex = dayHolder.q();
      // The adapter's listener must be a RefreshDispatcher whose target is a WeatherActivity.
      // Otherwise either cast throws.
      WeatherActivity weatherActivity = (WeatherActivity)((RefreshDispatcher)dayHolder.adapter.listener).target;
      weatherActivity.showWeatherDetails(day);
   }

   public WeatherDaySelectClickListener(RecyclerView.ViewHolder holder, Serializable payload) {
      this.holder = holder;
      this.payload = payload;
   }
}
