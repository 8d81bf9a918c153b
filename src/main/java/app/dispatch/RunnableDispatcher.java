package app.dispatch;

import com.eltelor.R;
import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.profile.source.DialogResultListener;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.bumptech.glide.Glide;

import app.feed4.PostMenuFragment;
import app.utils.AppUtils;

/**
 * opcode picks the action and the type that target is cast to. Any opcode not listed, 8 and above
 * or a negative one, 0, and 5 to 7, does nothing (opcode 0 of another version is UserPhotoLoadRunnable).
 */
public final class RunnableDispatcher implements Runnable {
    public final int opcode;
    public final Object target;

    public RunnableDispatcher(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 1: {
                WeatherActivity activityReference = (WeatherActivity) target;

                //load icon
                Glide.with(activityReference)
                        .load(activityReference.weather.iconLarge)
                        .into(activityReference.weatherIconView);

                break;
            }
            case 2: { //restore the latest viewed tab
                HomeActivity activity = (HomeActivity) target;
                // Tab 0 is used when no tab was saved.
                int lastViewedTab = activity.prefs.preferences.getInt("com.eltelor.KEY_LATEST_HOME_TAB", 0);

                //now update the tab selected
                activity.tabLayout.getTabAt(lastViewedTab).select();
                break;
            }
            case 3: {
                PostMenuFragment listenerReference = (PostMenuFragment) target;

                //now we can dispatch the action
                PostMenuFragment.MenuActions listener = listenerReference.listener;
                if (listener != null) {
                    listener.onSecondary();
                }

                // d0 runs whether or not a listener is set.
                listenerReference.dismiss();

                break;
            }
            case 4: {
                DialogResultListener listenerReference = (DialogResultListener) target;
                ProfileSourceActivity activity = listenerReference.activity;
                AppUtils.showLongToast(activity, listenerReference.activity.getString(R.string.error_report_ads));
                break;
            }
        }
    }
}
