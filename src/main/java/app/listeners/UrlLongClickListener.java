/*
 * Opens a copy-url popup menu over a long-pressed view in the browser screen.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.eltelor.R;
import com.eltelor.presentation.browser.BrowserActivity;


public final class UrlLongClickListener implements View.OnLongClickListener {
    public final BrowserActivity activity;

    @Override
    public final boolean onLongClick(View view) {
        BrowserActivity browserActivity = this.activity;
        int i = BrowserActivity.DEFAULT_STATE;
        browserActivity.getClass();
        PopupMenu popupMenu = new PopupMenu(browserActivity, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_copy_url, popupMenu.getMenu());
        // ResultCallback's menu handler ignores the kind and copies the activity's url when the
        // item is tapped, so the copied address is the one current at that moment, not at the long
        // press.
        popupMenu.setOnMenuItemClickListener(new ResultCallback(0, browserActivity));
        // Show the popup anchored at the long-pressed view; returning true consumes the long
        // press, so no click follows.
        popupMenu.show();
        return true;
    }

    public UrlLongClickListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }
}
