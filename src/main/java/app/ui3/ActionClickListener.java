/*
 * Routes a click to one of two actions by kind: kind 0 opens the weather menu dialog for a
 * WeatherActivity's city, and any other kind starts a PictureSourceSheet's gallery launcher with
 * an image MIME filter. The target is cast without a check, so it must match the kind.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dialog2.PictureSourceSheet;

import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.city.weather.WeatherMenuDialog;

public final class ActionClickListener
  implements View.OnClickListener
{
  public final Object target;
  public final int kind;
  
  public ActionClickListener(int kind, Object target)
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
      if(weatherActivity.city != null) {
          WeatherMenuDialog menuDialog = new WeatherMenuDialog();
          Bundle bundle = new Bundle();
          bundle.putSerializable("com.example.hmo.bns.KEY_CITY", weatherActivity.city);
          menuDialog.setArguments(bundle);
          FragmentManager fragmentManager = weatherActivity.getSupportFragmentManager();
          // showNow commits at once, so a second quick tap finds a fragment under the canonical
          // class name tag and does not show a duplicate menu.
          if (!menuDialog.isAdded() && fragmentManager.findFragmentByTag(WeatherMenuDialog.class.getCanonicalName()) == null) {
              menuDialog.showNow(fragmentManager, WeatherMenuDialog.class.getCanonicalName());
          }
      }
      break;
    default:
      PictureSourceSheet pictureSourceSheet = (PictureSourceSheet) target;
      pictureSourceSheet.galleryLauncher.launch("image/*");
      return;
    }
  }
}
