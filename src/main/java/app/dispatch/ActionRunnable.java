/*
 * Runs one of four deferred UI actions, chosen by an integer fixed at construction, against a
 * target stored as Object and cast only when run() executes. Cases 0 and 1 show the same success
 * toast through the activity held by an upload callback or a city dialog callback. Case 2 opens
 * the languages screen, and every other index, negatives included, follows a topic. If the index
 * and the target's class don't match, a ClassCastException is thrown from run(), not from the
 * constructor.
 */
package app.dispatch;

import android.os.Bundle;

import app.analytics.AppNavigator;

import com.eltelor.R;
import com.eltelor.presentation.activities.UploadCallback;
import com.eltelor.presentation.city.CityDialogCallback;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.eltelor.presentation.topic.TopicAdapter;

/**
 * Generic runnable that takes a target and an integer selector.
 * Forwards run() to the target's action based on the case index.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Receiver for the action; its runtime class must be the one the chosen case casts to.
     */
    public final Object target;
    public final int caseIndex;

    public ActionRunnable(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: {
                UploadCallback cb = (UploadCallback) target;
                app.utils.AppUtils.showLongToast(
                        cb.activity,
                        cb.activity.getString(R.string.success_report_ads));
                break;
            }
            case 1: {
                CityDialogCallback cb = (CityDialogCallback) target;
                app.utils.AppUtils.showLongToast(
                        cb.activity,
                        cb.activity.getString(R.string.success_report_ads));
                break;
            }
            case 2: {
                SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) target;
                Bundle bundle = new Bundle();
                // The auth action is stored as the string "2", not as an int, so the receiving
                // screen has to read it with getString.
                bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION",
                        String.valueOf(2));
                AppNavigator.startActivityWithBundle(activity, LanguagesActivity.class, bundle);
                break;
            }
            default: {
                TopicAdapter.TopicDetailHolder holder = (TopicAdapter.TopicDetailHolder) target;
                // The interest flag is set on the topic before the follow task is started, so the
                // model already reads as followed while the task is still pending.
                holder.outer.topic.interest = true;
                holder.new FollowTopicTask(holder.outer.topic).execute(new Void[0]);
                break;
            }
        }
    }
}
