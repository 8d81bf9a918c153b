package app.dispatch;

import com.eltelor.R;
import com.eltelor.presentation.activities.UserActivitiesActivity;
import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.profile.source.DialogResultListener;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.feed4.PostMenuFragment;
import app.utils.AppUtils;

import i9.d0_2;
import i9.i0_2;

/**
 * opcode picks the action and the type that target is cast to. Any opcode not listed, 8 and above
 * or a negative one, runs the default branch with a v9.n_2 target.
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
            case 0: {
                UserActivitiesActivity activityReference = (UserActivitiesActivity) target;

                //load the user photo
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.c(activityReference)
                        .d(activityReference)
                        .k(activityReference.currentUser.photo)
                        .d())
                        .m(R.drawable.ic_pic_placeholder))
                        .h(R.drawable.ic_pic_placeholder))
                        .into(activityReference.userPhoto);

                break;
            }
            case 1: {
                WeatherActivity activityReference = (WeatherActivity) target;

                //load icon
                Glide.c(activityReference)
                        .d(activityReference)
                        .k(activityReference.weather.icon)
                        .into(activityReference.weatherIconView);

                break;
            }
            case 2: { //restore the latest viewed tab
                HomeActivity activity = (HomeActivity) target;
                // Tab 0 is used when no tab was saved.
                int lastViewedTab = activity.prefs.preferences.getInt("com.eltelor.KEY_LATEST_HOME_TAB", 0);

                //now update the tab selected
                activity.tabLayout.h(lastViewedTab).a();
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
                listenerReference.d0();

                break;
            }
            case 4: {
                DialogResultListener listenerReference = (DialogResultListener) target;
                ProfileSourceActivity activity = listenerReference.activity;
                AppUtils.showLongToast(activity, listenerReference.activity.getString(R.string.error_report_ads));
                break;
            }
            case 5:
                ((l8.a_2) target).c(null);
                break;
            case 6: {
                // k counts down under the lock on entryReference.a, and nothing happens once l is
                // set. With k at 1, a run drops it to 0 and calls a(). A further run drops it to
                // -1 and stores an IllegalStateException in m instead.
                final y8.g_2 entryReference = (y8.g_2) target;

                synchronized (entryReference.a) {
                    if (!entryReference.l) {
                        long remaining = entryReference.k -= 1L;
                        // act only once the count reaches zero
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                IllegalStateException exception = new IllegalStateException();
                                // Java monitors are reentrant, so locking entryReference.a again
                                // inside the same block cannot block.
                                synchronized (entryReference.a) {
                                    entryReference.m = exception;
                                }
                            } else {
                                entryReference.a();
                            }
                        }
                    }
                    // This return leaves run() from inside the case. Without it, control would
                    // fall into case 7 and cast target to d0_2.
                    return;
                }
            }
            case 7: {
                d0_2 dryRunnable = (d0_2) target;

                if (!dryRunnable.f0) {
                    i0_2.a_2 estimationCallbacks = dryRunnable.K;
                    estimationCallbacks.b(dryRunnable);
                }
                break;
            }
            default:
                ((v9.n_2) target).n
                        .start();
                break;
        }
    }
}
