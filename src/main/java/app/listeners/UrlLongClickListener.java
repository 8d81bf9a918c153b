package app.listeners;

import android.view.View;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.eltelor.R;
import com.eltelor.presentation.browser.BrowserActivity;

import l.f_2;

/**
 * A long press opens the copy-URL popup; its item clicks go to ResultCallback kind 0.
 */
public final class UrlLongClickListener implements View.OnLongClickListener {
    public final BrowserActivity activity;

    @Override
    public final boolean onLongClick(View view) {
        BrowserActivity browserActivity = this.activity;
        int i = BrowserActivity.DEFAULT_STATE;
        browserActivity.getClass();
        PopupMenu popupMenu = new PopupMenu(browserActivity, view);
        new f_2(browserActivity).inflate(R.menu.menu_copy_url, popupMenu.a);
        popupMenu.d = new ResultCallback(0, browserActivity);
        // Show the popup; it cannot be shown without an anchor view
        MenuPopupHelper popupHelper = popupMenu.c;
        boolean shown = false;
        // A popup that is already showing counts as success; otherwise it needs its anchor to show
        // at offset 0,0. Returning true consumes the long press, so no click follows.
        if (popupHelper.b()) {
            shown = true;
        } else if (popupHelper.f != null) {
            popupHelper.d(0, 0, false, false);
            shown = true;
        }
        if (shown) {
            return true;
        }
        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
    }

    public UrlLongClickListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }
}
