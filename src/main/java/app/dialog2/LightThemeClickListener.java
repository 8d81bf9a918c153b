package app.dialog2;

import android.view.View;

/**
 * Click on the theme sheet copy's light button: saves theme mode 2 and closes the sheet. It was
 * kind 0 of the merged DownloadClickListener, which keeps the built kinds.
 */
public final class LightThemeClickListener implements View.OnClickListener {
  public final Object target;

  public LightThemeClickListener(ThemeOptionsDialog target) {
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
        ThemeOptionsDialog dialog = (ThemeOptionsDialog) this.target;
        dialog.settings.setThemeMode(2);
        dialog.new SaveThemeTask().execute(new Void[0]);
        dialog.n0();
  }
}
