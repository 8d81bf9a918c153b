/*
 * Runnable whose type chooses one of three jobs, each casting ref to its own class. Type 0 runs
 * the HomeActivity startup sequence: notification or location permission, registering
 * UpdateCheckHandler, a review request after a day, and a share-friends prompt paced by two stored
 * timestamps. Type 1 notifies a ProfileMenuFragment listener and then calls n0, and any other type
 * rebinds a VideoPlayerActivity post. Each startup step sits in its own try block, so a failure in
 * one does not stop the next.
 */
package app.ui.glue;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.video.VideoPlayerActivity;

import java.util.Calendar;

import ne.b0_2;

import app.model2.Post;
import app.dialog.ShareFriendsDialog;
import app.ui.profile.ProfileMenuFragment;
import providers.TopicsProvider;

public final class HomeStartupTask implements Runnable {
    public final int type;
    public final Object ref;

    public HomeStartupTask(int type, Object ref) {
        this.type = type;
        this.ref = ref;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: // notification permission, update check, review and share prompts
                HomeActivity activity = (HomeActivity) ref;
                int defaultTab = HomeActivity.DEFAULT_TAB;

                try {
                    // Below API 33 this block does nothing, so location permission is not
                    // requested from here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        boolean rationale =
                                activity.shouldShowRequestPermissionRationale(
                                        Manifest.permission.POST_NOTIFICATIONS);

                        // The launcher runs only when no rationale is due and the permission is
                        // missing. An already granted permission, or a due rationale, goes
                        // straight to requestLocationPermission.
                        if (!rationale
                                && f0.a_2.a(activity, Manifest.permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED) {
                            activity.activityLauncher.a(Manifest.permission.POST_NOTIFICATIONS, null);
                        } else {
                            activity.requestLocationPermission();
                        }
                    }
                } catch (Exception e) {
                    qm.a_2.b(e);
                    // A failure while asking for notifications still leads to the location
                    // permission request.
                    activity.requestLocationPermission();
                }

                try {
                    b0_2 eventBus = activity.eventBus.b();
                    UpdateCheckHandler updateHandler = new UpdateCheckHandler(activity);

                    // getClass() throws NullPointerException on a null event bus, and the empty
                    // catch absorbs it along with any other failure of this step.
                    eventBus.getClass();
                    eventBus.g(ne.k_2.a, updateHandler);
                    eventBus.f(new TopicsProvider());
                } catch (Exception ignored) {
                }

                try {
                    java.util.Calendar now = java.util.Calendar.getInstance();
                    long firstVisit =
                            activity.homePrefs.preferences.getLong(
                                    "com.eltelor.KEY_TRACK_FIRST_VISIT_DATE", 0L);

                    // 86400000 ms is 24 hours. A missing first-visit date reads as 0, so the
                    // difference is the whole epoch time and the review is requested.
                    if (now.getTimeInMillis() - firstVisit >= 86400000L) {
                        activity.dataFetcher.a().d(new ReviewRequestHandler(activity));
                    }
                } catch (Exception e) {
                    qm.a_2.c(e);
                }

                try {
                    java.util.Calendar now = java.util.Calendar.getInstance();
                    long firstVisit =
                            activity.homePrefs.preferences.getLong(
                                    "com.eltelor.KEY_TRACK_FIRST_VISIT_DATE", 0L);
                    long lastShare =
                            activity.homePrefs.preferences.getLong(
                                    "com.eltelor.KEY_TRACK_LAST_SHARE_VIEW", 0L);
                    long sinceFirst = now.getTimeInMillis() - firstVisit;
                    long sinceLast = now.getTimeInMillis() - lastShare;

                    // A lastShare of 0 means the dialog was never shown, and it then needs a
                    // stored first visit at least 43200000 ms (12 hours) ago. Otherwise it waits
                    // 1296000000 ms (15 days) after the last showing; for example, a showing 10
                    // days ago means no dialog.
                    if (lastShare == 0) {
                        if (firstVisit != 0 && sinceFirst >= 43200000L) {
                            try {
                                new ShareFriendsDialog()
                                        .showDialog(activity.c0());
                                // The showing time is saved with commit, which writes
                                // synchronously, so the next run measures its wait from this
                                // moment.
                                SharedPreferences.Editor edit = activity.homePrefs.preferences.edit();
                                edit.putLong(
                                        "com.eltelor.KEY_TRACK_LAST_SHARE_VIEW",
                                        java.util.Calendar.getInstance()
                                                .getTimeInMillis());
                                edit.commit();
                            } catch (Exception e) {
                                qm.a_2.b(e);
                            }
                        }
                    } else {
                        if (sinceLast >= 1296000000L) {
                            new ShareFriendsDialog()
                                    .showDialog(activity.c0());
                            SharedPreferences.Editor edit2 = activity.homePrefs.preferences.edit();
                            edit2.putLong(
                                    "com.eltelor.KEY_TRACK_LAST_SHARE_VIEW",
                                    java.util.Calendar.getInstance()
                                            .getTimeInMillis());
                            edit2.commit();
                        }
                    }
                } catch (Exception e) {
                    qm.a_2.c(e);
                }
                break;

            case 1: // notifies the listener, then closes the menu
                ProfileMenuFragment fragment = (ProfileMenuFragment) ref;
                // The listener is optional, and n0 runs whether or not one is set.
                if (fragment.listener != null) {
                    fragment.listener.onInterested();
                }
                fragment.n0();
                break;

            default: // binds the post and refreshes its like state
                VideoPlayerActivity activity2 = (VideoPlayerActivity) ref;
                Post post = activity2.post;
                // The helper is bound to the post before the like state is refreshed from that
                // same post.
                activity2.helper.bind(post);
                activity2.updateLikeState(post);
                break;
        }
    }
}
