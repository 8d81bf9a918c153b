/*
 * Shared listener for three screens: a fragment result that retries posting, a topic click in the
 * explore list, and a failed Play services task during email sign-up verification. Each method
 * casts target to its own activity type. An instance therefore has to be registered only where
 * that method's activity was passed in; otherwise the cast throws ClassCastException.
 */
package app.posting.callbacks;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.model2.Topic;
import app.navigation.Navigator;
import app.utils.AppUtils;
import app.utils.DialogHelper;

import com.eltelor.R;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.search.explore.TopicAdapter;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

/**
 * target's type depends on the method called: PostingActivity, ExploreMoreActivity or
 * SignUpEmailVerificationActivity.
 */
public final class PostingActivityCallbacks implements FragmentResultListener, TopicAdapter.TopicClickListener, com.google.android.gms.tasks.OnFailureListener {
    public final Object target;

    // Fragment result listener
    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        PostingActivity activity = (PostingActivity) this.target;
        // A bundle without the retry flag reads as false and triggers nothing.
        if (bundle.getBoolean("com.example.hmo.bns.KEY_RETRY")) {
            activity.submitPost();
        }
    }

    // Topic click from ExploreMore list
    @Override
    public final void onTopicClick(Topic topic) {
        ExploreMoreActivity activity = (ExploreMoreActivity) this.target;
        Navigator.openTopicById(activity, topic.topicId, topic.edition);
    }

    // Task failure
    @Override
    public final void onFailure(Exception exc) {
        SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) this.target;
        DialogHelper.dismissSafely(activity.dialog);
        AppUtils.showLongToast(activity, activity.getString(R.string.error_google_play));

        Bundle bundle = new Bundle();
        // The auth action is stored as the string "2", not as an int, so the receiving screen has
        // to read it as a string.
        bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(2));
        Navigator.startActivityWithExtras(activity,
                LanguagesActivity.class, bundle);
    }

    // Constructor
    public PostingActivityCallbacks(Object obj) {
        this.target = obj;
    }
}
