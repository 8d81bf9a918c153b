package app.video;

import android.view.View;

/**
 * Consumes every long press by returning true, so the view does nothing further with it.
 */
public final class LongPressListener implements View.OnLongClickListener {
   @Override
   public final boolean onLongClick(View it) {
      int value = DailymotionView.defaultValue;
      return true;
   }
}
