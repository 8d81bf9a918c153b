package app.dialog2;

import android.view.View;

/**
 * Click on the theme sheet copy's system button: saves theme mode 3 and closes the sheet. It was
 * kind 0 of the merged ReelsClickListener, which keeps the built kinds.
 */
public final class SystemThemeClickListener implements View.OnClickListener {
  public final Object target;

  public SystemThemeClickListener(ThemeOptionsDialog target) {
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
        ThemeOptionsDialog dialog = (ThemeOptionsDialog) this.target;
        dialog.settings.setThemeMode(3);
        dialog.new SaveThemeTask().execute(new Void[0]);
        dialog.n0();
  }
}
