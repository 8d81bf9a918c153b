package app.ui3;

import com.bumptech.glide.Glide;
import com.eltelor.R;
import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

/**
 * Kind 0 loads the weather image, and any other value loads
 * the user photo.
 * Kind 1 of the search copy that stays out is app.search.listeners.ReportAdsToastRunnable.
 */
public final class TaskRunner
  implements Runnable
{
  public final Object target;
  public final int kind;
  
  public TaskRunner(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void run()
  {
    switch(kind) {
    case 0:
      WeatherActivity weatherActivity = (WeatherActivity) target;
      Glide.with(weatherActivity).load(weatherActivity.weather.imageUrl)
          .into(weatherActivity.weatherImageView);
      break;
    default:
      UserActivitiesActivity userActivitiesActivity = (UserActivitiesActivity) target;
      // The same placeholder drawable is passed to both n and h.
      Glide.with(userActivitiesActivity).load(userActivitiesActivity.session.photo).centerCrop()
          .placeholder(R.drawable.ic_pic_placeholder)
          .error(R.drawable.ic_pic_placeholder)
          .into(userActivitiesActivity.userPhotoImage);
      break;
    }
  }
}
