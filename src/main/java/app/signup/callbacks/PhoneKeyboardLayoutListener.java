package app.signup.callbacks;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.eltelor.presentation.signup.SignUpPhoneActivity;

import app.logging.Logger2;

public final class PhoneKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SignUpPhoneActivity activity;


    public PhoneKeyboardLayoutListener(SignUpPhoneActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onGlobalLayout() {

        final SignUpPhoneActivity activity = this.activity;

        int flag = SignUpPhoneActivity.DEFAULT_VALUE;

        Rect r = new Rect();
        activity.rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.rootView.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button. 
        // if keypad is shown, the r.bottom is smaller than that before. 
        double keypadHeight = screenHeight - r.bottom;

        if (keypadHeight > screenHeight * 0.15) { // threshold, 0.15
            Logger2.info(": show");
        } else {
            // keyboard is closed
            Logger2.info(": hide");
        }
    }
}
