package app.ui3;

import com.bumptech.glide.Glide;
import com.eltelor.R;
import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.search.SuggestDialogCallback;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import app.utils.AppUtils;

/**
 * Kind 0 loads the weather image, kind 1 shows the report-success toast, and any other value loads
 * the user photo.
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
    case 1:
      SuggestDialogCallback suggestDialogCallback = (SuggestDialogCallback) target;
      AppUtils.showLongToast(suggestDialogCallback.activity.requireContext(), suggestDialogCallback.activity.getString(R.string.success_report_ads));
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
