package app.dialog2;

import android.view.View;

/**
 * Click on the theme sheet copy's dark button: saves theme mode 1 and closes the sheet. It was
 * kind 0 of the merged OverlayClickListener, which keeps the built kinds.
 */
public final class DarkThemeClickListener implements View.OnClickListener {
  public final Object target;

  public DarkThemeClickListener(ThemeOptionsDialog target) {
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
        ThemeOptionsDialog dialog = (ThemeOptionsDialog) this.target;
        dialog.settings.setThemeMode(1);
        dialog.new SaveThemeTask().execute(new Void[0]);
        dialog.n0();
  }
}
