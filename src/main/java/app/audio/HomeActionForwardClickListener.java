package app.audio;

import android.view.View;

import com.eltelor.presentation.home.HomeActivity;

/**
 * Forwards a click to the home screen's action listener, when it has one. Kind 1 of the merged
 * ClickListener: a listener of another app version (it names a HomeActivity.ActionListener that
 * this checkout's home screen lacks); no code in the checkout constructs that kind, so it stands
 * here, out of the build.
 */
public final class HomeActionForwardClickListener implements View.OnClickListener {

    public final Object target;

    public HomeActionForwardClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity.ActionListener listener = ((HomeActivity) target).actionListener;
        if (listener != null) {
            listener.onAction();
        }
    }
}
