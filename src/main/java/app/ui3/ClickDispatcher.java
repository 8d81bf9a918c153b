/*
 * Maps one click handler onto four actions by kind. Kinds 0 and 2 go back on a WeatherActivity or
 * a SignUpEmailActivity. Kind 1 starts the camera step of a PictureSourceSheet, and any other kind
 * opens SignUpActivity from a UserActivitiesActivity. Each branch casts target without a check, so
 * kind and target type must agree or a ClassCastException follows.
 */
package app.ui3;

import android.view.View;

import app.core.PermissionUtils;
import app.dialog2.PictureSourceSheet;
import app.navigation.Navigator;

import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import java.io.IOException;

public final class ClickDispatcher
  implements View.OnClickListener
{
  public final Object target;
  public final int kind;
  
  public ClickDispatcher(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch(kind) {
    case 0:
      WeatherActivity weatherActivity = (WeatherActivity) target;
      weatherActivity.onBackPressed();
      break;
    case 1:
      PictureSourceSheet pictureSourceSheet = (PictureSourceSheet) target;
      try {
        // keeps the IOException handler valid for the compiler
        if (false) {
          throw (IOException) null;
        }
        // If camera permission is already held, permissionLauncher is launched with no input;
        // otherwise multiplePermissionsLauncher asks for the camera permission alone.
        if (PermissionUtils.hasPermission(pictureSourceSheet.requireActivity(), "android.permission.CAMERA")) {
          pictureSourceSheet.permissionLauncher.launch(null);
        } else {
          pictureSourceSheet.multiplePermissionsLauncher.launch(new String[]{"android.permission.CAMERA"});
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      break;
    case 2:
      SignUpEmailActivity signUpEmailActivity = (SignUpEmailActivity) target;
      signUpEmailActivity.onBackPressed();
      break;
    // Every kind other than 0, 1 and 2 lands here, negatives included.
    default:
      UserActivitiesActivity userActivitiesActivity = (UserActivitiesActivity) target;
      Navigator.openActivity(userActivitiesActivity, SignUpActivity.class);
      break;
    }
  }
}
