/*
 * Drags the floating video window and handles taps on it. A press records the window origin, touch
 * point and time; a move repositions the window by the raw pointer delta and toggles the remove
 * area; a release closes the window or, after a short press, opens the full player. It writes
 * straight into the service's LayoutParams object and its startPosition field, so the listener and
 * the service share that state.
 */
package app.ui.player;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.eltelor.MyApplication;
import com.eltelor.R;
import com.eltelor.presentation.video.VideoFloatingWindowService;
import com.eltelor.presentation.video.VideoPlayerActivity;

import java.util.Calendar;

import app.model.post.PostBundle;
import app.model2.LaunchMode;
import app.utils.ViewUtils;

public final class FloatingWindowTouchListener implements View.OnTouchListener {
  public final WindowManager.LayoutParams layoutParams;

  /**
   * Window x and y and the raw screen pointer position captured at press; every move is measured
   * from these.
   */
  public double windowStartX;

  public double windowStartY;

  public double rawStartX;

  public double rawStartY;

  /**
   * View-relative press point, used only for the 5 px drag threshold.
   */
  public float touchDownX;

  public float touchDownY;

  public final VideoFloatingWindowService service;

  @SuppressLint("ClickableViewAccessibility") @Override public boolean onTouch(View v, MotionEvent event) {
    // Every case returns false, so the event is never consumed here and other handlers still
    // receive it.
    switch (event.getAction()) {
      case 0:
        // startPosition holds the press time in milliseconds, not a media position; the release
        // branch compares the current time against it.
        service.startPosition = Calendar.getInstance().getTimeInMillis();
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        double d = (double) layoutParams.x;
        windowStartX = d;
        double d2 = (double) layoutParams.y;
        windowStartY = d2;
        touchDownX = event.getX();
        touchDownY = event.getY();
        rawStartX = (double) event.getRawX();
        rawStartY = (double) event.getRawY();
        return false;
      case 1:
      case 3:
        // A short tap opens the full player; a release over the remove area closes the window
        if (VideoFloatingWindowService.isOutOfBounds(service)) {
          // The remove-area check comes before the tap check, so even a quick tap released over
          // the remove area closes the window instead of opening the player.
          service.release();
        } else {
          VideoFloatingWindowService service8 = this.service;
          if (Calendar.getInstance().getTimeInMillis() - service8.startPosition < 200) {
            Intent intent2 = new Intent(service8, VideoPlayerActivity.class);
            VideoFloatingWindowService service9 = this.service;
            PostBundle bundle2 = service9.postBundle;
            bundle2.navigationStartType = LaunchMode.START_FROM_OUTSIDE;
            intent2.putExtra("com.example.hmo.bns.KEY_POST_BUNDLE", bundle2);
            intent2.addFlags(268435456);
            service.startActivity(intent2);
            // The player is put into MyApplication.cache under the post id before the service is
            // released.
            MyApplication.cache.put(service9.post.id, service9.player);
            service9.release();
          }
        }
        return false;
      case 2:
        float f = touchDownX;
        float x = event.getX();
        // The window moves only once the finger leaves a 5 px box around the press point in either
        // axis, so small jitter during a tap does not shift it.
        if (Math.abs(f - x) > 5.0f || Math.abs(touchDownY - event.getY()) > 5.0f) {
          WindowManager.LayoutParams layoutParams2 = this.layoutParams;
          // Example: window x 100, raw press x 300 and raw current x 340 give a new x of 140.
          layoutParams2.x = (int) (windowStartX + event.getRawX() - rawStartX);
          layoutParams2.y = (int) (windowStartY + event.getRawY() - rawStartY);
          VideoFloatingWindowService service2 = this.service;
          service2.windowManager.updateViewLayout(service2.floatView, this.layoutParams);
        }
        if (VideoFloatingWindowService.isOutOfBounds(this.service)) {
          VideoFloatingWindowService service7 = this.service;
          service7.backgroundView.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(service7, R.drawable.bg_rect_trans_black));
          ViewUtils.showViews(service7.removeView);
        } else {
          VideoFloatingWindowService service4 = this.service;
          service4.backgroundView.setBackgroundColor(0);
          VideoFloatingWindowService service5 = this.service;
          ViewUtils.hideViewsGone(service5.removeView);
        }
        return false;
      default:
        return false;
    }
  }

  public FloatingWindowTouchListener(VideoFloatingWindowService service) {
    this.service = service;
    layoutParams = service.layoutParams;
  }
}
