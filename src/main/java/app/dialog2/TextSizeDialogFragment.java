/*
 * Offers three rows for small, normal and large text, with codes 1, 2 and 3. Y gives the row
 * matching settings.getTextSize() the gray_300 background and the other two the theme surface
 * colour. The small row calls applyTextSize(1) through ActionClickListener3 and the large row
 * applyTextSize(3) through MultiClickListener. applyTextSize stores the choice, pushes user
 * settings on a background task and opens HomeActivity afresh.
 */
package app.dialog2;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.UserApi;
import app.cache.ResourceCache;
import app.model2.TextSizes;
import app.navigation.Navigator;
import app.settings3.AppSettings;
import app.utils.ColorUtils;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class TextSizeDialogFragment extends AppBottomSheet {
  public TextView smallView;

  public TextView normalView;

  public TextView largeView;

  public AppSettings settings;

  public TextSizeDialogFragment() {}

  /**
   * The stored value is TextSizes.getSizeCode of the code, not the code itself, and commit writes
   * it synchronously before HomeActivity is started. TextSizeTask then runs without being awaited
   * and n0() is called. Only when n() is not finishing is HomeActivity started from it and n()
   * finished.
   */
  public final void applyTextSize(int stextSize) {
    SharedPreferences.Editor prefs = settings.preferences.edit();
    prefs.putInt(" com.eltelor.KEY_TEXT_SIZE", TextSizes.getSizeCode(stextSize));
    prefs.commit();
    new TextSizeTask().execute();
    n0();
    if (!n().isFinishing()) {
      Navigator.startActivitySafe(n(), HomeActivity.class);
      n().finish();
    }
  }

  /**
   * The name DialogActionClickListener kind 0 (the normal-size row) applies a size under; the same
   * as applyTextSize.
   */
  public final void selectOption(int textSize) {
    applyTextSize(textSize);
  }

  @Override
  public final void I(Bundle bundle) {
    super.I(bundle);
    settings = AppSettings.getInstance(this.n());
  }

  @Override
  public final View K(LayoutInflater inflater, ViewGroup c, Bundle b) {
    View parent = null;
    parent = inflater.inflate(R.layout.dialog_text_size, c, false);
    return parent;
  }

  @Override
  public final void Y(View view) {
    smallView = (TextView) view.findViewById(R.id.vSmall);
    normalView = (TextView) view.findViewById(R.id.vNormal);
    largeView = (TextView) view.findViewById(R.id.vLarge);
    // A stored size other than 1, 2 or 3 leaves all three rows with their layout backgrounds.
    if (settings.getTextSize() == 2) {
      normalView.setBackgroundColor(ResourceCache.getColor(this.s(), R.color.gray_300));
      smallView.setBackgroundColor(ColorUtils.getThemeColor(this.n(), R.attr.colorSurface));
      largeView.setBackgroundColor(ColorUtils.getThemeColor(this.n(), R.attr.colorSurface));
    } else {
      if (settings.getTextSize() == 1) {
        normalView.setBackgroundColor(ColorUtils.getThemeColor(this.n(), R.attr.colorSurface));
        smallView.setBackgroundColor(ResourceCache.getColor(this.s(), R.color.gray_300));
        largeView.setBackgroundColor(ColorUtils.getThemeColor(this.n(), R.attr.colorSurface));
      } else {
        if (settings.getTextSize() == 3) {
          normalView.setBackgroundColor(ColorUtils.getThemeColor(this.n(), R.attr.colorSurface));
          smallView.setBackgroundColor(ColorUtils.getThemeColor(this.n(), R.attr.colorSurface));
          largeView.setBackgroundColor(ResourceCache.getColor(this.s(), R.color.gray_300));
        }
      }
    }
    // The small and large listeners are the same classes other screens use, with kind 0 choosing
    // the text-size case in each.
    normalView.setOnClickListener(new DialogActionClickListener(0, this));
    largeView.setOnClickListener(new MultiClickListener(0, this));
    smallView.setOnClickListener(new ActionClickListener3(0, this));
  }

  @Override
  public final void V() {
    // Each time V runs, F(3) is applied to the behavior of the parent of the view f0() returns,
    // the same call Y of PhoneCodesDialogFragment makes on its own sheet.
    super.V();
    BottomSheetBehavior behavior = BottomSheetBehavior.from((View) this.f0().getParent());
    behavior.F(3);
  }

  public final class TextSizeTask extends AsyncTask<Void, Void, Object> {
    public TextSizeTask() {}

    @Override
    public final Object doInBackground(Void[] objects) {
      // pushUserSettings runs with n() off the main thread; no onPostExecute is defined, so its
      // result is dropped.
      return UserApi.pushUserSettings(n());
    }
  }
}
