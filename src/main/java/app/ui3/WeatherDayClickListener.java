package app.ui3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.city.weather.WeatherDayAdapter;

import app.feed2.PostViewHolder;
import app.model2.Post;

import java.io.Serializable;

public final class WeatherDayClickListener implements View.OnClickListener {
   public final int kind;
   public final RecyclerView.ViewHolder holder;
   public final Serializable payload;

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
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
         break;
      default:
         PostViewHolder holder = (PostViewHolder)this.holder;
         Post post = (Post)this.payload;
         holder.openComposer(post, false);
         break;
      }

   }

   public WeatherDayClickListener(RecyclerView.ViewHolder holder, Serializable payload, int kind) {
      this.kind = kind;
      this.holder = holder;
      this.payload = payload;
   }
}
