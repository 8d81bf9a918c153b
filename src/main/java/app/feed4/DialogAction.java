/*
 * Runs one of four small UI follow-ups, chosen by an integer code, with the payload cast to the
 * type that code expects.
 */
package app.feed4;

import android.os.Bundle;

import app.analytics.AppNavigator;
import app.search.tabs.SearchResultsFragment;
import app.ui.nav.VideoPlayerFragment;
import app.utils.AppUtils;

import com.eltelor.R;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.signup.SignUpActivity;

public final class DialogAction implements Runnable {
        public final int action;
        public final Object payload;

        public DialogAction(int action, Object payload) {
            this.action = action;
            this.payload = payload;
        }

        @Override
        public final void run() {
            Object obj = payload;
            // A payload of the wrong type for its code throws ClassCastException at the cast.
            switch (action) {
                // Code 0 comes from DelayedRetryTask after a successful ad report, and its payload
                // must be the ReportCallback.
                case 0:
                    ReportCallback report = (ReportCallback) obj;
                    AppUtils.showToast(report.fragment.requireContext(), report.fragment.getString(R.string.success_report_ads));
                    return;
                // Code 1 loads the session user's photo, cropped to a circle, into the
                // notifications sidebar, with the placeholder shown while loading and on error.
                case 1:
                    NotificationsActivity activity1 = (NotificationsActivity) obj;
                    com.bumptech.glide.Glide.with(activity1).load(activity1.session.photo).circleCrop().placeholder(R.drawable.ic_pic_placeholder).error(R.drawable.ic_pic_placeholder).into(activity1.sidebarUserPhoto);
                    return;
                // Code 2 scrolls the search results player list back to its first row.
                case 2:
                    VideoPlayerFragment owner2 = ((SearchResultsFragment.FirstLoadTask) obj).fragment;
                    owner2.videoPlayer.scrollToPosition(0);
                    return;
                // Any other code opens the languages screen from sign-up, passing the auth action
                // 2 as a string in the bundle.
                default:
                    SignUpActivity activity = (SignUpActivity) obj;
                    Bundle bundle = new Bundle();
                    bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(2));
                    AppNavigator.startActivityWithBundle(activity, LanguagesActivity.class, bundle);
                    return;
            }
        }
    }
