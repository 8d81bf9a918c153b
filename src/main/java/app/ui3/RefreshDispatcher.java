/*
 * Serves as both a swipe-refresh listener and an activity-result callback. A refresh, whatever the
 * kind, reloads a UserActivitiesActivity's posts and then clears its refreshing indicator. A
 * result is read as a permission map, and the camera launcher of a PictureBrowserDialog starts
 * only when no entry is denied.
 */
package app.ui3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog2.PictureBrowserDialog;
import app.logging.Logger2;

import com.eltelor.presentation.city.weather.WeatherDayAdapter;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import java.util.Map;

/**
 * Kind selects the target type (kind 2 of the search copy that stays out is
 * com.eltelor.presentation.search.SearchTabRefreshListener); every value is a
 * UserActivitiesActivity.
 */
public final class RefreshDispatcher
  implements WeatherDayAdapter.Listener, androidx.activity.result.ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener
{
  public final Object target;
  public final int kind;
  
  public RefreshDispatcher(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void onRefresh()
  {
    switch(kind) {
    default:
      UserActivitiesActivity userActivitiesActivity = (UserActivitiesActivity) target;
      userActivitiesActivity.loadPosts();
      userActivitiesActivity.swipeRefreshLayout.setRefreshing(false);
      break;
    }
  }
  
  @Override
  public final void onActivityResult(Object o) {
      // This cast ignores kind, so a result callback needs a PictureBrowserDialog target.
      PictureBrowserDialog browserDialogFragment = (PictureBrowserDialog) target;
      Map<String, Boolean> result = (Map<String, Boolean>) o;
      // Starts true, so an empty map counts as fully granted: {} launches the camera,
      // {CAMERA=true} launches it, and {CAMERA=true, X=false} does not.
      boolean isAllPermissionGranted = true;
      for (String key : result.keySet()) {
          if (!result.get(key)) {
              isAllPermissionGranted = false;
          }
      }

      Logger2.log("isAllPermissionGranted: " + isAllPermissionGranted);

      if (isAllPermissionGranted) {
          browserDialogFragment.cameraLauncher.launch(null);
      }
  }
}
