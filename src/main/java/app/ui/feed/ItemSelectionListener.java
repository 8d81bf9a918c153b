/*
 * Stores the status bar activity and the application object for a bottom navigation item listener;
 * the constructor only keeps them.
 */
package app.ui.feed;

import com.eltelor.MyApplication;

import navbar.BottomNavView;

public final class ItemSelectionListener implements BottomNavView.OnItemSelectedListener {

    public final StatusBarActivity activity;
    public final MyApplication application;

    public ItemSelectionListener(StatusBarActivity statusBarActivity, MyApplication myApplication) {
        this.activity = statusBarActivity;
        this.application = myApplication;
    }
}
